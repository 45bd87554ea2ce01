/*
 * Shows a paged list of park records for one number in one park, filtered by park type and a
 * start/end time window. newInstance stores these values as arguments, and onViewCreated copies
 * them into fields and then registers with EventBus. refreshListener is both the list view
 * returned to RecyclerFragment and the presenter's view. Its requestPage forwards the current
 * field values to loadRecords. A sticky TimeRange event replaces the time window and reloads the
 * list.
 */
package com.dortatec.iop.record.tracking.detail.records

import android.os.Bundle
import android.view.View
import com.dortatec.iop.api.services.traffic.objects.ParkRecord
import com.dortatec.iop.api.services.traffic.params.ParkType
import com.dortatec.iop.base.fragment.RecyclerFragment
import com.dortatec.iop.base.mvp.PageListView
import com.dortatec.iop.record.traffic.TimeRange
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ParkRecordDetailFragment : RecyclerFragment<ParkRecord>() {

    companion object Factory {

        fun newInstance(startTime: String, endTime: String,
                        parkCode: String, number: String, type: ParkType): ParkRecordDetailFragment {
            val fragment = ParkRecordDetailFragment()
            val args = Bundle()
            args.putString("extra-park-code", parkCode)
            args.putString("extra-data", number)
            args.putSerializable("extra-type", type)
            args.putString("extra-start-time", startTime)
            args.putString("extra-end-time", endTime)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These stay empty strings until the arguments or a TimeRange event set them.
     */
    private var startTime = ""
    private var endTime = ""
    lateinit var parkCode: String
    lateinit var number: String
    lateinit var parkType: ParkType

    /**
     * requestPage reads the fields at call time, so a new time range applies to the next page
     * request without rebuilding anything.
     */
    private val refreshListener = object : ParkRecordListBase() {
        override fun requestPage(refresh: Boolean) {
            presenter.loadRecords(startTime, endTime, parkType, number, parkCode, refresh)
        }
    }

    /**
     * Property initializers run in declaration order, so refreshListener must be declared above
     * this line or the presenter would receive null.
     */
    private val presenter: ParkRecordContract = ParkRecordContract.ParkRecordPresenter(refreshListener)

    override fun getListView(): PageListView<ParkRecord> {
        return refreshListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments
        if (args != null) {
            parkCode = args.getString("extra-park-code")
            number = args.getString("extra-data")
            parkType = args.getSerializable("extra-type") as ParkType
            startTime = args.getString("extra-start-time")
            endTime = args.getString("extra-end-time")

            // A sticky TimeRange is delivered during registration, after the arguments were
            // copied, so a stored range overrides the argument times. It also needs parkType and
            // number to be set already, because onTimeChoose reloads at once.
            EventBus.getDefault().register(this)
            // Without arguments, neither super.onViewCreated nor the EventBus registration runs.
            super.onViewCreated(view, savedInstanceState)
        }
    }

    @Subscribe(sticky = true)
    fun onTimeChoose(range: TimeRange) {
        startTime = range.startTime
        endTime = range.endTime

        // When the header is at the top, refresh() is used; otherwise the first page is requested
        // directly.
        if(refreshListener.isHeaderAtTop){
            refreshListener.refresh()
        }else{
            refreshListener.requestPage(true)
        }
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // This pairs with the register call in onViewCreated, so events stop once the view is gone
        // even though the fragment may live on.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

}

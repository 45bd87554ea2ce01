/*
 * Shows the details of one parking lot and opens screens for its channels, devices and tags. The
 * parking code comes from the intent. An anonymous ParkingDetailViewImpl binds the layout and
 * routes its callbacks to those screens, while ParkingDetailPresenterImpl loads data into that
 * view. Loading runs in every onResume, so the details are fetched again whenever the screen
 * returns to the foreground. The presenter's subscriptions are released in onDestroy.
 */
package com.dortatec.iop.manager.parking.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dortatec.iop.R
import com.dortatec.iop.base.Power
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.base.config.UserConfig
import com.dortatec.iop.manager.parking.channel.ParkingChannelActivity
import com.dortatec.iop.manager.parking.device.ParkingDeviceActivity
import com.dortatec.iop.manager.parking.tag.ParkingTagActivity
import com.dortatec.iop.user.register.AddParkingActivity

class ParkingDetailActivity : GeneralToolbarActivity() {

    companion object {
        const val PARKING_CODE = "parking_code"

        fun start(context: Context, parkingCode: String) {
            val intent = Intent(context, ParkingDetailActivity::class.java)
            intent.putExtra(ParkingDetailActivity.PARKING_CODE, parkingCode)
            context.startActivity(intent)
        }
    }

    private var parkingCode: String = ""
    private val detailView = object : ParkingDetailView.ParkingDetailViewImpl() {
        override fun getActivity2(): BaseActivity =
            toolbarActivity() as BaseActivity

        override fun showPassDialog() {
            // These callbacks read parkingCode when invoked, so they use the value set in onCreate
            // rather than the empty initial one.
            ParkingChannelActivity.start(this@ParkingDetailActivity, parkingCode)
        }

        override fun showDeviceDialog() {
            ParkingDeviceActivity.start(this@ParkingDetailActivity, parkingCode)
        }

        override fun showTags(tags: ArrayList<String>?) {
            // A null tag list is replaced with an empty one before starting the tag screen.
            ParkingTagActivity.start(this@ParkingDetailActivity, parkingCode, tags ?: ArrayList())
        }

        fun toolbarActivity(): GeneralToolbarActivity {
            return this@ParkingDetailActivity
        }
    }
    /**
     * Must stay below detailView: property initializers run in declaration order, so if it were
     * declared earlier it would receive a null view.
     */
    private val detailPresenter = ParkingDetailPresenter.ParkingDetailPresenterImpl(detailView)

    override fun onCreate(savedInstanceS: Bundle?) {
        super.onCreate(savedInstanceS)
        // A missing intent or extra leaves the code empty, which makes onResume skip loading.
        parkingCode = intent?.getStringExtra(ParkingDetailActivity.PARKING_CODE) ?: ""
        setContentView(R.layout.activity_parking_detail)

        title = "车场详情"
        enableLeftBackAction()
        detailView.initViews(window.decorView)

        if (UserConfig.SessionHolder.hasPermission(Power.ParkListPower.EDIT)) {
            setRightText("编辑") {
                // Taps do nothing until a parking detail has been loaded; the call then passes 2
                // together with that detail.
                if (detailView.getParkingDetail() != null) {
                    AddParkingActivity.start(
                        this,
                        UserConfig.SessionHolder.token,
                        UserConfig.SessionHolder.cid.toIntOrNull() ?: -1,
                        2,
                        detailView.getParkingDetail()
                    )
                }
            }
        }

    }

    override fun onDestroy() {
        // Releases the presenter's subscriptions before the activity itself is torn down.
        detailPresenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the edit screen, so the shown detail is
        // reloaded each time.
        if(!TextUtils.isEmpty(parkingCode))
            detailPresenter.loadDetail(parkingCode)
    }
}

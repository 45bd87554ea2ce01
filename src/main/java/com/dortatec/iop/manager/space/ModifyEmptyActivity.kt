/*
 * Screen that lets a user with permission edit empty space counts for one park at a time. An
 * anonymous BaseEmptySpaceView subclass acts as the view, and the presenter is built from it.
 * onCreate binds the layout first, then chooses a park from the stored parks using the select_all
 * preference, binds that park, and enables the park chooser only when there is more than one park.
 */
package com.dortatec.iop.manager.space

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.JsonArray
import com.dortatec.iop.R
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.api.services.user.objects.User.ParkInfo
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.database.DatabaseManager.instance as DatabaseManager
import com.dortatec.iop.database.ParkRepository.instance as ParkRepository
import com.dortatec.iop.home.HomeRouter.INSTANCE as HomeRouter
import com.dortatec.iop.widgets.ConfirmDialog
import com.tendcloud.tenddata.TCAgent

/**
 * 空车位修改界面
 *
 */
class ModifyEmptyActivity : GeneralToolbarActivity() {

    /**
     * Built on first use. It cannot be cancelled, and its listener closes the activity.
     */
    private val tipDialog: ConfirmDialog by lazy {
        ConfirmDialog.Builder(this)
                .setListener {
                    finish()
                }
                .setContentRes(R.string.title_msg_update_empty)
                .setCancelable(false)
                .build()
    }

    /**
     * Must be declared above presenter, since property initializers run in order and the presenter
     * is built from this object.
     */
    private val spaceListener = object : EmptySpaceView.BaseEmptySpaceView() {

        override fun submitEmptyNumbers(number: JsonArray) {
            TCAgent.onEvent(this@ModifyEmptyActivity, "3000007")
            // Reads the lateinit park, which bindPark has already set in onCreate before any
            // submit can happen.
            presenter.submitEmptySpace(Params().apply {
                put("park_code", park.code)
                put("nesting", number)
            })
        }

        override fun getActivity(): GeneralToolbarActivity = this@ModifyEmptyActivity

        override fun choosePark() {
            val intent = HomeRouter.createChooseParkIntent(this@ModifyEmptyActivity, false)
            // A null result or missing extra-data leaves the current park bound.
            startActivityForOkResult(intent) {
                it?.getParcelableExtra<ParkInfo>("extra-data")?.run {
                    bindPark(this)
                }
            }
        }

        override fun selectAll() {
            TCAgent.onEvent(this@ModifyEmptyActivity, "3000008")
            tipDialog.show()
            // Saves the current park under the select_all key that onCreate reads when it chooses
            // the starting park.
            ParkRepository.savePreference("select_all", park)
        }
    }

    private val presenter: EmptySpacePresenter = EmptySpacePresenter.EmptySpacePresenterImpl(spaceListener)

    private lateinit var park: ParkInfo

    /**
     * Clears the old rows and asks the presenter for the new park's spaces. The park field is set
     * last, and submitEmptyNumbers and selectAll read it.
     */
    private fun bindPark(park: ParkInfo) {
        spaceListener.showPark(park)
        presenter.loadSpaces(park.code)
        this.park = park
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_empty)
        setTitle(R.string.title_update_empty)
        enableLeftBackAction()

        // Must run before bindPark, since showPark writes to the views that initView binds.
        spaceListener.initView(window.decorView)


        val parks = DatabaseManager.queryAll(ParkInfo::class.java)
        val selectAll = ParkRepository.selectPark("select_all", parks)
        bindPark(selectAll)

        spaceListener.setChooseParkEnabled(parks.size > 1)
    }

    override fun onDestroy() {
        // Drops the presenter's subscriptions, so no results reach the views once the activity is
        // destroyed.
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Ends the page timing started in onResume, using the same page name.
        TCAgent.onPageEnd(this, "空车位修改");
    }

    override fun onResume() {
        super.onResume()
        TCAgent.onPageStart(this, "空车位修改");
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, ModifyEmptyActivity::class.java))
        }
    }
}

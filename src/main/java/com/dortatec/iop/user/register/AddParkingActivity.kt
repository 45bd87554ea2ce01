/*
 * Drives one screen that either registers, adds or edits a parking lot, chosen by the view-type
 * extra. onCreate reads the token, group code and view type from the intent, sets the title and
 * hands the type and root view to the ParkingRegisterView. It then loads group users and, in edit
 * mode, shows the passed ParkingDetail. User actions come back through ParkingActivityCallbacks,
 * which forwards them to RegisterPresenterImpl with this activity's token and group code. Finished
 * requests close the screen, and subscriptions are cancelled in onDestroy.
 */
package com.dortatec.iop.user.register

import com.dortatec.iop.R

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.google.gson.JsonObject
import com.dortatec.iop.api.services.park.objects.ParkingDetail
import com.dortatec.iop.api.services.user.objects.RegisterUser
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastUtils
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.user.register.location.AreaVO
import com.dortatec.iop.user.register.location.LocationSelectActivity

/**
 * 新增，或完善车场信息的界面
 */
class AddParkingActivity : GeneralToolbarActivity(){

    private var token = ""
    private var groupCode = 0

    private var viewType = 0

    private var parkingDetail: ParkingDetail? = null

    /**
     * Must stay above requester, whose initializer takes this object; the callbacks read token,
     * groupCode and viewType from the activity, so they hold real values only once onCreate has
     * read the extras.
     */
    private val presenter: ParkingRegisterView = ParkingActivityCallbacks(this)
    private val requester = RegisterPresenter.RegisterPresenterImpl(presenter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_parking)

        // start always puts this extra, so the token is present when the screen is opened through
        // start.
        token = intent.getStringExtra(TOKEN)
        groupCode = intent.getIntExtra(GROUP_CODE, 0)
        viewType = intent.getIntExtra(VIEW_TYPE, 0)

        // title
        when(viewType){
            VIEW_TYPE_ADD->{
                title = "添加车场"
                enableLeftBackAction()
            }
            VIEW_TYPE_EDIT-> {
                title = "修改车场"
                enableLeftBackAction()
            }
            else-> {
                title = "填写车场信息"
            }
        }
        findViewById<Button>(R.id.close).setOnClickListener { finish() }
        // set view type
        presenter.setPageType(viewType)
        presenter.initViews(window.decorView)

        // Called with false here, while the loadGroupUsers callback below passes true.
        requester.loadGroupUsers(token, false)

        // The detail is read only in edit mode, matching start, which puts it only for
        // VIEW_TYPE_EDIT.
        if (viewType == VIEW_TYPE_EDIT){
            parkingDetail = intent.getParcelableExtra(PARKING_DETAIL)
            presenter.showParkingDetail(parkingDetail)
        }
    }


    private class ParkingActivityCallbacks(private val activity: AddParkingActivity) : ParkingRegisterView.ParkingRegisterViewImpl() {
        /**
         * Form values are passed through unchanged; only token and groupCode come from the
         * activity.
         */
        override fun createParking(name: String, reservedNum: Int, capacity: Int, position: JsonObject, extra: JsonObject?, user: String, userPhone: String, remark: String?) {
            activity.requester.registerParking(activity.token, name, activity.groupCode, reservedNum, capacity, position, extra, user, userPhone, remark)
        }

        override fun updateParking(name: String, reservedNum: Int, capacity: Int, firstOption: Int?, secondOption: Int?, mode: Int, position: JsonObject, extra: JsonObject?, user: String, userPhone: String, parkCode: String, remark: String?) {
            activity.requester.editParking(activity.token, name, activity.groupCode, reservedNum, capacity, firstOption, secondOption, mode, position, extra, user, userPhone, parkCode, remark)
        }

        override fun registerUser(name: String, registerUser: RegisterUser) {
            // After a successful save, add mode just shows a toast, while register and edit modes
            // open ConnectPlatformActivity with the same token; the screen finishes in every case.
            if(activity.viewType == VIEW_TYPE_ADD) ToastUtils.showText("车场添加成功")
            else ConnectPlatformActivity.Companion.start(activity, activity.token)

            activity.finish()
        }

        override fun openMap(longitude: String, latitude: String) {
            // A null result intent is ignored; otherwise its longitude, latitude, poiId and
            // snippet extras go to onPoiSelected.
            activity.startActivityForOkResult(GaoDeMapActivity.createIntent(activity, longitude, latitude), { intent ->
                if (intent != null) {

                    onPoiSelected(
                                intent.getStringExtra("longitude"),
                            intent.getStringExtra("latitude"),
                            intent.getStringExtra("poiId"),
                            intent.getStringExtra("snippet"))
                }
            })
        }

        override fun getActivity2(): BaseActivity =
            activity

        override fun getParkingTypes(flag: Boolean) {
            activity.requester.loadParkingTypes(activity.token, flag)
        }

        override fun loadGroupUsers() {
            activity.requester.loadGroupUsers(activity.token, true)
        }

        override fun refreshParkingView() {
            ToastUtils.showText("车场修改成功")

            activity.finish()
        }

        override fun openParkingLocationPicker() {
            activity.startActivityForResult(LocationSelectActivity.createIntent(activity, activity.token), { requestCode, data ->
                if (requestCode==777 && data != null){
                    val areaList = data.getParcelableArrayListExtra<AreaVO>("area_list")
                    this.setAreas(areaList)
                }
            })
        }


    }

    override fun onDestroy() {
        // Cancels pending requests before the activity is torn down, so their results do not reach
        // finished views.
        requester.unsubscribeAll()
        super.onDestroy()
    }
    companion object {
        const val TOKEN = "TOKEN_KEY"
        internal const val GROUP_CODE = "group_code_KEY"
        internal const val VIEW_TYPE = "VIEW_TYPE"
        const val PARKING_DETAIL = "detail"

        const val VIEW_TYPE_REGISTER = 0
        const val VIEW_TYPE_ADD = 1
        const val VIEW_TYPE_EDIT = 2


        /**
         * viewType defaults to register mode, so start(ctx, t, 5) opens "填写车场信息" with no back
         * action. A parkingDetail passed with any type other than edit is dropped.
         */
        internal fun start(context: Context, token:String, groupCode: Int, viewType: Int = VIEW_TYPE_REGISTER, parkingDetail: ParkingDetail? = null){
            val intent = Intent(context, AddParkingActivity::class.java)
            intent.putExtra(TOKEN, token)
            intent.putExtra(GROUP_CODE, groupCode)
            intent.putExtra(VIEW_TYPE, viewType)

            if (viewType == VIEW_TYPE_EDIT) intent.putExtra(PARKING_DETAIL, parkingDetail)
            context.startActivity(intent)
        }

    }
}

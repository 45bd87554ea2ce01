/*
 * Runs a form screen whose ActivityDelegate links form events to OcrPresenter. onCreate binds the
 * delegate to the window's views and passes it the InPartParams from the intent. Form values are
 * cached through presenter.saveInPartCache2, and picked image URLs go to
 * presenter.recognizeBizLicense. Area choice opens LocationSelectActivity, and the result comes
 * back to the delegate through a callback.
 */
package com.dortatec.iop.profile.inpart.create.weixin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.api.services.goods.objects.InPartParams
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.base.config.UserConfig.INSTANCE as UserConfig
import com.dortatec.iop.user.register.location.LocationSelectActivity

class InPartWeiXin21Activity : GeneralToolbarActivity() {

    private val viewHolder = ActivityDelegate()
    private val presenter = OcrPresenter.OcrPresenterImpl(viewHolder)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_in_part_weixin2_1)
        setTitle("线上支付进件")
        enableLeftBackAction()
        val params = intent.getParcelableExtra<InPartParams>(extraKey)

        viewHolder.bindViews(window.decorView)
        // Params are passed through the showParams call here rather than assigned to a property,
        // and they may be null if the intent lacks the extra.
        viewHolder.showParams(params)
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    private inner class ActivityDelegate : InPartFormView.BaseInPartForm() {

        override fun showInPartParams(params: Params) {
            presenter.saveInPartCache2(params)
        }

        override fun showAreaPicker(selectMerchant: Boolean) {
            // The token from UserConfig goes into the picker's intent. The callback captures
            // selectMerchant, so the result is applied to the same target that made the request.
            startActivityForResult(LocationSelectActivity.createIntent(this@InPartWeiXin21Activity, UserConfig.getToken())) { resultCode, data ->
                if (resultCode == 777 && data != null) {
                    onAreasSelected(selectMerchant, data.getParcelableArrayListExtra(LocationSelectActivity.AREA_LIST))
                }
            }
        }

        override fun onImagePicked(imageUrl: String) {
            presenter.recognizeBizLicense(imageUrl)
        }

        override fun getActivity(): BaseActivity =
            this@InPartWeiXin21Activity
    }

    companion object {

        val extraKey = "InPartParams"

        fun launch(context: Context, param: InPartParams) {
            context.startActivity(Intent(context, InPartWeiXin21Activity::class.java)
                .putExtra(extraKey, param))
        }
    }
}

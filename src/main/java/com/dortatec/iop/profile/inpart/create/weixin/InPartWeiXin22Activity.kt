/*
 * Drives a form built on InPartView.AbstractInPartView, backed by OcrPresenter. onCreate binds the
 * delegate's views and passes it the intent's InPartParams through setParams. The delegate caches
 * the form's Params through presenter.saveInPartCache2. For area choice it opens
 * LocationSelectActivity and feeds the returned list to updateAreas. No image hook is overridden
 * here, so nothing in this file reaches recognizeBizLicense.
 */
package com.dortatec.iop.profile.inpart.create.weixin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.api.services.goods.objects.InPartParams
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.base.config.UserConfig.INSTANCE as UserConfig
import com.dortatec.iop.user.register.location.LocationSelectActivity

class InPartWeiXin22Activity : GeneralToolbarActivity() {

    private val viewHolder = ActivityDelegate()
    private val presenter = OcrPresenter.OcrPresenterImpl(viewHolder)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_in_part_weixin2_2)
        setTitle("线上支付进件")
        enableLeftBackAction()
        val params = intent.getParcelableExtra<InPartParams>(extraKey)

        viewHolder.bindViews(window.decorView)
        // params is null if the intent lacks the extraKey extra.
        viewHolder.setParams(params)
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    private inner class ActivityDelegate : InPartView.AbstractInPartView() {

        override fun getActivity(): GeneralToolbarActivity =
            this@InPartWeiXin22Activity

        override fun showAreaPicker(selectMerchant: Boolean) {
            // Only a 777 result with non-null data reaches updateAreas, and selectMerchant is
            // passed through unchanged from the request.
            startActivityForResult(LocationSelectActivity.createIntent(this@InPartWeiXin22Activity, UserConfig.getToken())) { resultCode, data ->
                if (resultCode == 777 && data != null) {
                    updateAreas(selectMerchant, data.getParcelableArrayListExtra(LocationSelectActivity.AREA_LIST))
                }
            }
        }

        override fun showInPartParams(post: Params) {
            // The form's Params go straight to presenter.saveInPartCache2, and the activity adds
            // nothing to them.
            presenter.saveInPartCache2(post)
        }
    }

    companion object {

        val extraKey = "InPartParams"

        fun launch(context: Context, param: InPartParams) {
            context.startActivity(Intent(context, InPartWeiXin22Activity::class.java)
                .putExtra(extraKey, param))
        }
    }
}

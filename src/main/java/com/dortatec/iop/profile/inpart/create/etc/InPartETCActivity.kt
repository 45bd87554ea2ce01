/*
 * Collects ETC channel details for an in-part whose parameters arrive as a parcelable InPartParams
 * extra. The listener binds the views, receives those parameters and forwards the Params it builds
 * to the presenter's submitEtc. onDestroy cancels the presenter's subscriptions.
 */
package com.dortatec.iop.profile.inpart.create.etc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.api.services.goods.objects.InPartParams
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class InPartETCActivity : GeneralToolbarActivity() {

    companion object {
        val extraKey = "InPartParams"

        fun start(context: Context, param: InPartParams) {
            val intent = Intent(context, InPartETCActivity::class.java)
            // InPartParams goes in as a Parcelable, so onCreate reads it back with
            // getParcelableExtra under the same key.
            intent.putExtra(extraKey, param)
            context.startActivity(intent)

        }
    }

    private val listener: EtcChannelView = object : EtcChannelView.EtcChannelViewImpl() {
        val toolbarActivity: GeneralToolbarActivity = this@InPartETCActivity

        override fun submitParams(inPartParams: Params) {
            presenter.submitEtc(inPartParams)
        }

        override fun getActivity(): BaseActivity =
            toolbarActivity
    }

    private val presenter = EtcSubmitPresenter.EtcSubmitPresenterImpl(listener)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_create_in_part_etc)

        setTitle("创建进件")
        enableLeftBackAction()

        // This is null when the activity is started without the extra; the listener receives it as
        // is.
        val intentParams = intent.getParcelableExtra<InPartParams>(extraKey)

        listener.bindViews(window.decorView)
        listener.setInPartParams(intentParams)

    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }
}

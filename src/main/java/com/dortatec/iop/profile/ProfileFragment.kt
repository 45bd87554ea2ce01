/*
 * Fills the Mine tab. onViewCreated wires each entry row to its screen once. onResume rewrites the
 * masked phone and the park summary from UserConfig and the local database each time the tab comes
 * back.
 */
package com.dortatec.iop.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.config.UserConfig
import com.dortatec.iop.base.fragment.BaseFragment
import com.dortatec.iop.database.DatabaseManager
import com.dortatec.iop.profile.goods.MyGoodsListActivity
import com.dortatec.iop.profile.inpart.InPartListActivity
import com.dortatec.iop.profile.invoice.InvoiceListActivity
import com.dortatec.iop.profile.order.OrderListActivity
import com.dortatec.iop.profile.setting.SettingActivity
import com.dortatec.iop.support.date.PhoneMasker

/**
 * The Mine tab of the home screen: the signed-in user, the parks, and the entries to the profile
 * screens.
 */
class ProfileFragment : BaseFragment() {

    /**
     * Inflated without attaching; the container adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view's context is captured for the click handlers. Depending on the screen, they
        // start it through an activity helper, a plain Intent or ProfileRouter.
        val context = view.context
        view.findViewById<View>(R.id.profile_goods).setOnClickListener { MyGoodsListActivity.start(context) }
        view.findViewById<View>(R.id.profile_orders).setOnClickListener { startActivity(Intent(context, OrderListActivity::class.java)) }
        view.findViewById<View>(R.id.profile_invoices).setOnClickListener { InvoiceListActivity.start(context) }
        view.findViewById<View>(R.id.profile_in_part).setOnClickListener { startActivity(Intent(context, InPartListActivity::class.java)) }
        view.findViewById<View>(R.id.profile_messages).setOnClickListener { ProfileRouter.startSystemMessage(context) }
        view.findViewById<View>(R.id.profile_setting).setOnClickListener { startActivity(Intent(context, SettingActivity::class.java)) }
    }

    /**
     * The user and parks are read again each time the tab is shown, so a change made on another
     * screen shows on return.
     */
    override fun onResume() {
        super.onResume()
        // Without a view there is nothing to fill, so the method stops here.
        val view = view ?: return
        view.findViewById<TextView>(R.id.profile_phone).text = PhoneMasker.INSTANCE.maskPhone(UserConfig.INSTANCE.phone)
        // All stored park entries are read on the calling main thread each time the tab resumes.
        val parks = DatabaseManager.instance.queryAll(User.ParkInfo::class.java)
        // The format gets the count and the names joined by "、". Two parks A and B give 2 and
        // "A、B"; no parks give 0 and an empty string.
        view.findViewById<TextView>(R.id.profile_parks).text =
                getString(R.string.profile_parks, parks.size, parks.joinToString("、") { it.name })
    }
}

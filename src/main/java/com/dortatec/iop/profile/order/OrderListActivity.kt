package com.dortatec.iop.profile.order

import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.profile.order.OrderListFragment.Companion as OrderListFragmentCompanion
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity

class OrderListActivity : ParkSelectionActivity() {

    var fragment: OrderListFragment? = null
    override fun onOptionSelected(option: Any?, position: Int) {
        // This cast throws if the option is not a User.ParkInfo.
        onParkSelected(option as User.ParkInfo, position)
    }

    private var parkCode: String = ""
    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)
        parkCode = selected.code
        // Before onCreate assigns the fragment, the search is skipped, but parkCode is still
        // recorded.
        fragment?.search(parkCode)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_manager)
        setTitle("订单管理")
        enableLeftBackAction()
        fragment = OrderListFragmentCompanion.create()
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment!!)
                .commit()


        // This runs after the fragment is assigned, so any selection callback it triggers can
        // reach the fragment.
        initSelectionOptions("select_all", User.ParkInfo.ALL_PARK.code, true)
    }

    companion object {
    }
}

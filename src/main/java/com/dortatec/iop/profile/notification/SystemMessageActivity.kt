package com.dortatec.iop.profile.notification

import android.content.Context
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.tendcloud.tenddata.TCAgent

class SystemMessageActivity : GeneralToolbarActivity() {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager

    /**
     * The fragment and title lists are index-aligned: position 0 is unread (READ_TYPE_FALSE) and 1
     * is read. getPageTitle indexes nameList by the adapter position, so both lists must keep the
     * same length and order.
     */
    var fragmentList =  arrayListOf(MessageListFragment.Companion.newInstance(READ_TYPE_FALSE),
            MessageListFragment.Companion.newInstance(READ_TYPE_TRUE))

    var nameList = arrayListOf("未读",
            "已读")

    companion object {
        const val READ_TYPE_FALSE = 0
        const val READ_TYPE_TRUE = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_tab)
        enableLeftBackAction()
        setTitle(R.string.title_system_notification)
        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)

        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {

            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getCount(): Int {
                return fragmentList.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return nameList[position]
            }
        }
        // This runs after the adapter is set, so the tabs are built from its page count and
        // titles.
        tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * This pairs with onPageStart in onResume under the same page name, so each visible period is
     * measured once.
     */
    override fun onPause() {
        super.onPause()
        TCAgent.onPageEnd(this, "消息中心")
    }


    override fun onResume() {
        super.onResume()
        TCAgent.onPageStart(this, "消息中心")
    }
}

/*
 * Lists the areas of one level and passes the tapped record up to LocationSelectActivity.
 * newInstance packs the token, list type and parent area number into arguments. onViewCreated
 * unpacks them, and requestPage turns them into a presenter request. The callback serves both as
 * the base fragment's list view and as the receiver of selections.
 */
package com.dortatec.iop.user.register.location

import android.os.Bundle
import android.view.View
import com.dortatec.iop.base.fragment.RecyclerFragment
import com.dortatec.iop.base.mvp.PageListView

class AreaListFragment : RecyclerFragment<AreaVO>() {

    private var listType: Int = 0
    private var areaNo = -1
    private var token: String = ""

    private val callback = object : AreaListView.AreaListPresenter() {
        // Only a cleared load fetches anything, so each level arrives as a single page.
        override fun requestPage(needClear: Boolean) {
            if (needClear) {
                // the level passed to the presenter is one above the list type
                if (listType == 1) {
                    presenter.loadAreas(token, 2, areaNo)
                } else if (listType == 2) {
                    presenter.loadAreas(token, 3, areaNo)
                } else {
                    // Type 0 and any other type load the top level, with -1 as the parent.
                    presenter.loadAreas(token, 1, -1)
                }
            }

        }

        override fun onAreaSelected(record: AreaVO) {
            (activity as LocationSelectActivity).onItemClick(record, listType)
        }
    }
    /**
     * Declared after callback, which reads it only when requestPage runs.
     */
    private val presenter: AreaContract = AreaContract.AreaPresenter(callback)

    override fun getListView(): PageListView<AreaVO> = callback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (arguments != null) {
            // Fields are filled before super.onViewCreated, so they already hold their values
            // during the base call.
            listType = arguments!!.getInt("type", 0)
            if (arguments!!.containsKey("areaNo")) {
                areaNo = arguments!!.getInt("areaNo", -1)
            }
            token = arguments!!.getString(LocationSelectActivity.TOKEN)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        presenter.unsubscribeAll()
        super.onDestroyView()
    }

    companion object Factory {

        fun newInstance(token: String, type: Int, parentRecord: AreaVO?): AreaListFragment {
            val fragment = AreaListFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putString(LocationSelectActivity.TOKEN, token)
            if (parentRecord != null) {
                // Without a parent the key is absent and areaNo stays -1.
                args.putInt("areaNo", parentRecord.value)
            }
            fragment.arguments = args
            return fragment
        }
    }
}

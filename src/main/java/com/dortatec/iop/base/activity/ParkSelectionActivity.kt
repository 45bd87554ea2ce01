/*
 * Lets the user pick a park from a toolbar list and remembers the choice. The parks come either
 * from a list the caller passes or from all stored User.ParkInfo records. The starting park is the
 * explicit code if given, else the preference stored under the key, else the first park. Each
 * selection updates the title and the selection count. On destroy, if more than one selection
 * happened, the current park is saved under the key and a sticky ParkChooseChangeEvent is posted;
 * preferenceKey is set only by initSelectionOptions.
 */
package com.dortatec.iop.base.activity

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.githang.android.snippet.adapter.ChoiceListAdapter
import com.dortatec.iop.R
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.database.DatabaseManager
import com.dortatec.iop.database.ParkRepository
import com.dortatec.iop.summary.group.ParkChooseChangeEvent
import org.greenrobot.eventbus.EventBus

@SuppressLint("Registered")
open class ParkSelectionActivity : SelectionToolbarActivity<Any>() {

    private lateinit var preferenceKey: String
    /**
     * Counts onParkSelected calls; onDestroy persists only once it exceeds 1, so at least two
     * selections are needed before anything is saved.
     */
    private var selectionCount = 0

    override fun onOptionSelected(item: Any?, position: Int) {
        // The cast holds because both initSelectionOptions overloads supply only User.ParkInfo
        // options.
        onParkSelected(item as User.ParkInfo, position)
    }

    protected open fun onParkSelected(selected: User.ParkInfo, position: Int) {
        // Overrides should call super so the count and the title stay current.
        ++selectionCount
        title = selected.name
    }

    protected fun initSelectionOptions(preferenceKey: String, defaultParkCode: String? = null, parks: ArrayList<User.ParkInfo>) {
        this.preferenceKey = preferenceKey
        // An explicit code wins; with no code and no stored preference, defCode is null and find
        // matches only a park whose code is null.
        val defCode = defaultParkCode ?: ParkRepository.instance.getPreference(this.preferenceKey)?.code
        // When nothing matches, the first park is chosen; first() throws NoSuchElementException on
        // an empty list.
        val selected = parks.find { it.code == defCode } ?: parks.first()
        setOptionsAndSelect(parks, parks.indexOf(selected), ParkAdapter(this))
    }

    protected fun initSelectionOptions(preferenceKey: String, defaultParkCode: String? = null, addAllPark: Boolean = false) {
        val parks = DatabaseManager.instance.queryAll(User.ParkInfo::class.java)
        if (addAllPark) {
            // ALL_PARK goes at index 0 so it leads the list and becomes the fallback selection
            // when no code matches.
            parks.add(0, User.ParkInfo.ALL_PARK)
        }
        initSelectionOptions(preferenceKey, defaultParkCode, parks)
    }

    fun bindTitleCheckBox(): String? {
        val selected = getSelectedItem() as User.ParkInfo?
        return selected?.code
    }

    protected fun pid(): String? = bindTitleCheckBox()

    override fun onDestroy() {
        super.onDestroy()
        // A count of 1 or less skips saving, so the stored preference and the event stay
        // untouched.
        if (selectionCount > 1) {
            val park = getSelectedItem() as User.ParkInfo?
            if (park != null) {
                ParkRepository.instance.savePreference(preferenceKey, park)
                EventBus.getDefault().postSticky(ParkChooseChangeEvent(false))
            }
        }
    }

    class ParkAdapter(context: Context) : TextItemCreator<User.ParkInfo>(context) {
        override fun bindItem(position: Int, holder: ChoiceListAdapter.DefaultChoiceView, item: User.ParkInfo) {
            holder.get<TextView>(R.id.text).text = item.name
        }
    }
}

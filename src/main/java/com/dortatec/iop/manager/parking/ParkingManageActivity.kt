/*
 * Shows a search box above a ParkingListFragment, plus an add button for users who hold the add
 * permission. The fragment is created once and shared through a Ref.ObjectRef with both the
 * editor-action listener and InputTextWatcher, so every search reaches the same instance. The
 * keyboard's search key searches the typed text, while emptying the box, by hand or with cancel,
 * searches with an empty string.
 */
package com.dortatec.iop.manager.parking

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.base.Power
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.base.config.UserConfig
import com.dortatec.iop.user.register.AddParkingActivity
import kotlin.jvm.internal.Ref

class ParkingManageActivity : GeneralToolbarActivity() {

    companion object {
    }

    override fun onCreate(savedInstanceS: Bundle?) {
        super.onCreate(savedInstanceS)
        setContentView(R.layout.activity_parking_manager)

        title = "车场管理"
        enableLeftBackAction()
        // The add button exists only with the add permission; cid falls back to -1 when it does
        // not parse as an integer, and 1 is passed where the detail screen passes 2 with a parking
        // detail.
        if (UserConfig.SessionHolder.hasPermission(Power.ParkListPower.ADD)) {
            setRightText("+添加车场") {
                AddParkingActivity.start(
                    this,
                    UserConfig.SessionHolder.token,
                    UserConfig.SessionHolder.cid.toIntOrNull() ?: -1,
                    1
                )
            }
        }


        val input = findViewById<EditText>(R.id.input)
        // Clearing the text here fires InputTextWatcher, which then issues the empty search.
        findViewById<TextView>(R.id.cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                (input).setText("")
            }
        })

        val fragment: Ref.ObjectRef<ParkingListFragment> = Ref.ObjectRef()
        fragment.element = ParkingListFragment.newInstance()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment.element!!).commit()
        input.addTextChangedListener(InputTextWatcher(input, fragment))
        input.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //do some thing the same as "SEARCH"
                    hideKeyboard(input)
                    fragment.element!!.search(input.text.toString())
                }
                // Returning true only for the search action consumes it, and every other action
                // keeps its default handling.
                return actionId == EditorInfo.IME_ACTION_SEARCH

            }
        })


    }

    private class InputTextWatcher(
        private val input: EditText,
        private val fragment: Ref.ObjectRef<ParkingListFragment>
    ) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val content = input.text.toString()
            // Typing non-empty text never searches; only when the box becomes empty, e.g. deleting
            // the last character of "A1", is search("") called.
            if (TextUtils.isEmpty(content)) {
                fragment.element!!.search(content)
            }
        }

    }
}

/*
 * Hosts a goods list fragment below a search box and keeps the current search term in name.
 * Clearing the box runs a search with an empty term. The keyboard's search action hides the
 * keyboard and searches the typed text. On the first resume the fragment is created, stored in
 * fragment and placed in fragment_container; later resumes repeat the last search on it. TCAgent
 * page start and end are reported under the same label in onResume and onPause.
 */
package com.dortatec.iop.profile.goods

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.tendcloud.tenddata.TCAgent

class MyGoodsListActivity : GeneralToolbarActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_manager)
        title = "商品管理"
        enableLeftBackAction()

        val input = findViewById(R.id.input) as EditText
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val str = input.text.toString()
                // While typing, only an empty box triggers a search, so deleting all the text
                // resets the list; non-empty text waits for the search action.
                if (TextUtils.isEmpty(str)) {
                    name = str
                    fragment?.search(str)
                }
            }
        })
        input.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(input)
                    val str = input.text.toString()
                    name = str
                    // fragment is null until the first onResume, so the safe call skips the search
                    // in that window.
                    fragment?.search(str)
                    return true
                }
                return false
            }
        })
    }

    override fun onPause() {
        super.onPause()
        TCAgent.onPageEnd(this, "商品管理")
    }

    override fun onResume() {
        super.onResume()
        TCAgent.onPageStart(this, "商品管理")

        // The let branch runs whenever the left side evaluates to null, which includes a null
        // fragment on first resume; name is then reset so a fresh fragment starts unfiltered.
        fragment?.search(name) ?: let {
            name = ""
            // also stores the new fragment before commit, so later text and search events reach it
            // even though commit only schedules the transaction.
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, MyGoodsFragment.FACTORY.create().also { fragment = it }).commit()
        }
    }

    /**
     * The last search term, repeated on every resume after the first.
     */
    var name: String = ""
    private var fragment: MyGoodsFragment? = null

    companion object {


        /**
         * Starts this screen with an explicit Intent from any Context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MyGoodsListActivity::class.java))
        }
    }
}

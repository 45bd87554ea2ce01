/*
 * Provides a plate-search screen whose actual search is left to subclasses. onCreate sets the
 * layout, makes cancel finish the screen and makes the input field reopen the plate keyboard
 * preloaded with its current text. It then attaches the keyboard and shows it. Keyboard callbacks
 * copy the plate into the input and call search: a confirmed plate always passes searchInput true.
 * A change triggers a search only when onChanged is false. Subclasses add their result views
 * through inflateViewStub, and the keyboard is dismissed in onDestroy.
 */
package com.dortatec.iop.base.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.view.View
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.widgets.keyboarddialog.PlateCallback
import com.dortatec.iop.widgets.keyboarddialog.PlateKeyboardManager

/**
 * 车辆搜索页，具体的搜索由子类实现
 */
abstract class SearchVehicleActivity : BaseActivity() {

    val keyboardView = PlateKeyboardManager()

    /**
     * Lazy, so the lookup runs after setContentView in onCreate; reading it earlier would find no
     * view.
     */
    private val input: TextView by lazy {
        findViewById<TextView>(R.id.input)
    }
    // 点击显示键盘
    private fun bindInputClick() {
        input.setOnClickListener {
            keyboardView.show()
            // The plate is set after show, so the keyboard opens holding whatever the field
            // already shows.
            keyboardView.setPlate(input.text.toString())
        }
    }

    protected fun inflateViewStub(@LayoutRes layoutRes: Int): View {
        val vs = findViewById<ViewStub>(R.id.view_stub)
        // A ViewStub inflates only once, so this works a single time per screen.
        vs.layoutResource = layoutRes
        return vs.inflate()
    }

    protected fun getInputText(): String {
        return input.text.toString()
    }

    protected fun hasInputText(): Boolean {
        return input.text.isNotEmpty()
    }

    protected fun setInputHint(@StringRes resId: Int) {
        input.setHint(resId)
    }

    abstract fun search(keyword: String, searchInput: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_vehicle)
        findViewById<View>(R.id.cancel).setOnClickListener {
            finish()
        }
        bindInputClick()
        setupKeyboard(window.decorView)
    }

    private fun setupKeyboard(contentView: View) {
        keyboardView.attach(contentView.context, supportFragmentManager)
        keyboardView.setCallback(object : PlateCallback() {
            override fun onDismissed(forceByUser: Boolean) {
                super.onDismissed(forceByUser)
                // 100 ms after the plate keyboard closes, the system soft keyboard is hidden using
                // the decor view's window token.
                Handler().postDelayed({
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                }, 100)
            }

            override fun onPlateConfirmed(plate: String) {
                search(plate, true)
            }

            override fun onPlateChanged(onChanged: Boolean, plate: String) {
                input.text = plate
                // searchInput reflects the field after the update, e.g. an empty plate gives
                // search("", false).
                if (!onChanged) {
                    search(plate, hasInputText())
                }
            }
        })
        keyboardView.show()
    }

    override fun onDestroy() {
        // The keyboard is closed before the base activity's own teardown runs.
        keyboardView.dismiss()
        super.onDestroy()
    }
}

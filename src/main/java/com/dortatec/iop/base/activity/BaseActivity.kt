/*
 * Base screen that applies a user-chosen skin style, colors the status bar, shows one shared
 * loading dialog and routes activity results to lambdas. onCreate resolves the style id, and each
 * setContentView re-applies it to the decor view's theme before setting the status bar color.
 * startActivityForResult stores a callback under a request code from SequenceGenerator.
 * onActivityResult runs and removes that callback, or passes the result to the superclass when no
 * callback is stored for the code.
 */
package com.dortatec.iop.base.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.util.SparseArray
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.githang.statusbar.StatusBarCompat
import com.dortatec.iop.base.config.UserConfig.INSTANCE as UserConfig
import com.dortatec.iop.support.file.SequenceGenerator.INSTANCE as SequenceGenerator
import com.dortatec.iop.widgets.dialog.LoadingDialog
import solid.ren.skinlibrary.base.SkinBaseActivity
import solid.ren.skinlibrary.utils.SkinResourcesUtils

@SuppressLint("Registered")
open class BaseActivity : SkinBaseActivity() {
    /**
     * Pending result callbacks keyed by request code. Each entry stays until its result arrives.
     */
    private val activityResultCallbacks = SparseArray<(resultCode: Int, data: Intent?) -> Unit>()
    /**
     * Built on first use, so screens that never show loading never create the dialog.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    private var skinThemeRes: Int = 0

    protected open val statusBarColor: Int
        get() = Color.WHITE

    fun dismissLoading() {
        loadingDialog.dismiss()
    }

    // The view cache the Kotlin compiler gave every activity; Java screens override it.
    open fun `_$_findCachedViewById`(viewId: Int): View? = findViewById(viewId)

    open fun `_$_clearFindViewByIdCache`() {}

    fun getDrawableCompat(resId: Int): Drawable {
        // Throws NullPointerException if ResourcesCompat returns null for resId.
        return ResourcesCompat.getDrawable(resources, resId, null)!!
    }


    fun hideKeyboard(view: View) {
        with(view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
            hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A stored callback consumes the result, so super only sees request codes this map does
        // not hold.
        activityResultCallbacks.get(requestCode)?.also {
            it(resultCode, data)
            activityResultCallbacks.remove(requestCode)
        } ?: super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val theme = UserConfig.getTheme()
        // Skinning happens only when a theme name is stored and the skin library reports an
        // external skin.
        if (!theme.isNullOrEmpty() && SkinResourcesUtils.isExternalSkin()) {
            // The theme ?: "" only satisfies the compiler. Hyphens become underscores, so "a-b"
            // from capitalize yields "Skina_b".
            val themeName = "Skin" + (theme ?: "").capitalize().split("-").joinToString("_")
            // getIdentifier returns 0 when no such style exists. That leaves the theme unchanged
            // and also skips the re-apply in both setContentView overloads.
            skinThemeRes = resources.getIdentifier(themeName, "style", packageName)
            if (skinThemeRes != 0) {
                this.theme.applyStyle(skinThemeRes, true)
            }
        }
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        if (skinThemeRes != 0) {
            window.decorView.context.theme.applyStyle(skinThemeRes, true)
        }

        StatusBarCompat.setStatusBarColor(this, statusBarColor)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)

        if (skinThemeRes != 0) {
            window.decorView.context.theme.applyStyle(skinThemeRes, true)
        }

        StatusBarCompat.setStatusBarColor(this, statusBarColor)
    }

    fun showLoading(resId: Int, cancelable: Boolean = false) {
        loadingDialog.showMessage(resId, cancelable)
    }

    fun showLoading(msg: String, cancelable: Boolean = false) {
        loadingDialog.showMessage(msg, cancelable)
    }

    fun showLoading(cancelable: Boolean = false) {
        loadingDialog.showLoading(cancelable)
    }


    fun <T : Activity> startActivity(clazz: Class<out T>) {
        startActivity(Intent(this, clazz))
    }


    /**
     * Cancelled and other non-OK results are dropped, so the callback runs only for RESULT_OK.
     */
    fun startActivityForOkResult(intent: Intent, callback: ((data: Intent?) -> Unit)) {
        startActivityForResult(intent) { resultCode: Int, data: Intent? ->
            if (resultCode == Activity.RESULT_OK) {
                callback(data)
            }
        }
    }

    fun startActivityForResult(intent: Intent, callback: (resultCode: Int, data: Intent?) -> Unit) {
        // The callback is stored before launching, so the result can always find it under this
        // code.
        val requestCode = SequenceGenerator.nextSmallInt()
        activityResultCallbacks.put(requestCode, callback)
        startActivityForResult(intent, requestCode)
    }
}

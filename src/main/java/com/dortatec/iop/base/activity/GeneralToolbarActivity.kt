/*
 * Adds a toolbar with a title, a left slot and two right slots on top of PermissionActivity.
 * setContentView binds these views through initToolbar, so the setters below do nothing until a
 * layout has been set. A layout without R.id.toolbar makes initToolbar throw, because the result
 * is assigned to a non-null Toolbar. Icon buttons load their drawable through the skin library,
 * clear any text and are clickable only when a listener is given.
 */
package com.dortatec.iop.base.activity

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import com.dortatec.iop.R
import solid.ren.skinlibrary.utils.SkinResourcesUtils

@SuppressLint("Registered")
open class GeneralToolbarActivity : PermissionActivity() {

    private var toolbar: Toolbar? = null
    private var leftView: TextView? = null
    private var rightView: TextView? = null
    private var titleView: TextView? = null
    private var rightTwoView: TextView? = null


    fun getColorCompat(colorRes: Int): Int {
        return ContextCompat.getColor(this, colorRes)
    }


    /**
     * With no listener, the back icon finishes the activity.
     */
    protected fun enableLeftBackAction(listener: ((view: View) -> Unit)? = null) {
        if (listener != null) {
            setIconButton(leftView, R.drawable.ic_toolbar_back, listener)
        } else {
            setIconButton(leftView, R.drawable.ic_toolbar_back, {
                finish()
            })
        }
    }

    protected fun setLeftText(@StringRes stringRes: Int, listener: (view: View) -> Unit) {
        leftView?.also {
            it.setText(stringRes)
            // This replaces any earlier click listener on the left slot.
            it.setOnClickListener(View.OnClickListener(listener))
        }
    }


    protected fun setRightHidden(hidden: Boolean) {
        rightView?.also {
            it.visibility = if (hidden) View.GONE else View.VISIBLE
        }
    }


    /**
     * Open so subclasses can bind more toolbar views. A child id missing from the layout leaves
     * its field null, and its setters then do nothing.
     */
    protected open fun initToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        this.titleView = toolbar.findViewById(R.id.title)

        this.leftView = toolbar.findViewById(R.id.left)

        this.rightView = toolbar.findViewById(R.id.right)
        this.rightTwoView = toolbar.findViewById(R.id.right_two)
        this.toolbar = toolbar
    }


    internal fun getTitleView(): TextView? {
        return this.titleView
    }


    protected fun setRightText(@StringRes stringRes: Int, listener: (view: View) -> Unit) {
        rightView?.also {
            it.setText(stringRes)
            it.setOnClickListener(View.OnClickListener(listener))
        }
    }

    protected fun setRightText(title: String?, listener: ((view: View) -> Unit)?) {
        rightView?.also {
            it.text = title
            // Clears an icon set by setRightIcon so text and icon do not show together. A null
            // listener removes the click handler.
            it.setCompoundDrawables(null, null, null, null)
            it.setOnClickListener(if (listener != null) View.OnClickListener(listener) else null)
        }

    }

    protected fun setRightIcon(@DrawableRes drawableResId: Int, listener: ((view: View) -> Unit)?) {
        setIconButton(rightView, drawableResId, listener)
    }


    protected fun setRightTwoIcon(@DrawableRes drawableResId: Int, listener: ((view: View) -> Unit)?) {
        // Made visible before binding, so the slot appears even if the layout starts it hidden or
        // gone.
        rightTwoView?.visibility = View.VISIBLE
        setIconButton(rightTwoView, drawableResId, listener)
    }

    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        // Before initToolbar has run, titleView is null and only the activity title changes.
        titleView?.setText(titleId)
    }

    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        titleView?.text = title
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Runs after BaseActivity's setContentView, so the skin style and status bar color are
        // applied before the toolbar views are bound.
        initToolbar()
    }

    fun getToolbar(): Toolbar? {
        return toolbar
    }

    private fun setIconButton(
            textView: TextView?,
            @DrawableRes drawableResId: Int,
            listener: ((view: View) -> Unit)?) {
        // The drawable is fetched before the null check, so it is loaded even when the slot is
        // absent.
        val drawable = SkinResourcesUtils.getDrawable(drawableResId)
        textView?.apply {
            bindIconButton(textView, drawable, listener)
        }
    }

    private fun bindIconButton(textView: TextView, drawable: Drawable, listener: ((view: View) -> Unit)?) {
        textView.text = null
        // Bounds use the intrinsic size, the same size the WithIntrinsicBounds call applies.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        textView.setOnClickListener(
                if (listener != null) View.OnClickListener { view ->
                    listener(view)
                } else null
        )
        // setOnClickListener marks a view clickable even when given null, so this line resets it
        // when there is no listener.
        textView.isClickable = listener != null
    }
}

/*
 * Shows whether the session has a phone bound and offers to bind or change it. onCreate reads the
 * phone and the needBindPhone flag from UserConfig.SessionHolder and renders one of two states
 * through updateBindState. The button opens VerifyPhoneActivity and, when a result arrives
 * carrying "extra-data", passes that number to showPhone. Both views are lateinit and must be
 * found before any rendering call.
 */
package com.dortatec.iop.profile.phonestate

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.base.config.UserConfig
import com.dortatec.iop.user.verify.VerifyPhoneActivity
import solid.ren.skinlibrary.utils.SkinResourcesUtils

/**
 * Silences the warning raised because the result lambda's phoneStr shadows the local of the same
 * name in onCreate.
 */
@Suppress("NAME_SHADOWING")
class BindPhoneStateActivity : GeneralToolbarActivity() {

    private lateinit var phoneView: TextView
    private lateinit var bindButton: Button


    /**
     * An empty number is ignored. The bound/unbound state still comes from the session flag, not
     * from this number, and the raw number then replaces whatever text updateBindState set,
     * including the formatted your_phone text.
     */
    private fun showPhone(phone: String) {
        if (TextUtils.isEmpty(phone)) {
            return
        }
        updateBindState(UserConfig.SessionHolder.needBindPhone, phone)
        phoneView.text = phone
    }


    /**
     * When needBind is true, the phone argument is ignored and the unbound text, a filled themed
     * button and white button text (opaque ARGB 0xFFFFFFFF) are shown. Otherwise the bound icon,
     * the formatted number, a stroked button and the default black text are shown.
     */
    private fun updateBindState(needBind: Boolean, phone: String) {
        val colorValue: Int

        if (needBind) {
            val drawable = com.dortatec.iop.support.getDrawable(R.drawable.ic_unbind_phone)
            phoneView.setText(R.string.msg_not_bind_phone)
            // Places the icon above the text; the null slots clear the start, end and bottom
            // drawables.
            phoneView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            bindButton.background = SkinResourcesUtils.getDrawable(R.drawable.button_round_theme_with_disabled)
            bindButton.setText(R.string.bind_phone_now)
            colorValue = 0xFFFFFFFF.toInt()
        } else {
            val drawable = SkinResourcesUtils.getDrawable(R.drawable.ic_bind_phone)
            phoneView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            phoneView.text = getString(R.string.your_phone, phone)
            bindButton.setBackgroundResource(R.drawable.button_stroke_white)
            bindButton.setText(R.string.msg_changed_bind_phone)

            colorValue = getColorCompat(R.color.text_default_black)
        }
        bindButton.setTextColor(colorValue)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone_state)
        enableLeftBackAction()
        setTitle(R.string.title_bind_phone)

        // Both lateinit views are assigned here, before the first updateBindState call, which
        // would otherwise throw on access.
        phoneView = findViewById<TextView>(R.id.phone_msg)
        bindButton = findViewById<Button>(R.id.bind)

        val phoneStr = UserConfig.SessionHolder.phone


        updateBindState(UserConfig.SessionHolder.needBindPhone, phoneStr)

        bindButton.setOnClickListener {
            val its = VerifyPhoneActivity.createIntent(this)
            startActivityForOkResult(its) { data ->
                data?.getStringExtra("extra-data")?.let { phoneStr ->
                    showPhone(phoneStr)
                }
            }
        }
    }

}

/*
 * Click listener that does nothing, used to make the district button inert.
 */
package com.dortatec.iop.user.register.location

import android.view.View

internal object NoopClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        // NOP
    }
}

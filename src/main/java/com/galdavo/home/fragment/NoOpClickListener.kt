/*
 * Click listener that ignores every click it receives.
 */
package com.galdavo.home.fragment

import android.view.View

object NoOpClickListener: View.OnClickListener {
    override fun onClick(v: View) {}
}

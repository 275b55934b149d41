/*
 * A view holder that adds nothing to BaseViewHolder beyond constants: a log tag and two view-type
 * codes, 0 and 1.
 */
package com.bravevo.idolclock.modules.clock.ui

import android.view.View

import com.bravevo.idolclock.base.BaseViewHolder

class ChatItemHolder(view: View) : BaseViewHolder(view) {

    companion object {
        const val TAG = "ChatItemHolder"
        const val TYPE_SELF = 0
        const val TYPE_OTHER = 1
    }
}

/*
 * Fragment whose getContentViewId returns 0 rather than a layout resource id.
 */
package com.bravevo.idolclock.modules.clock

import com.bravevo.idolclock.base.BaseFragment

class IdolClockFragment : BaseFragment() {

    override fun getContentViewId(): Int {
        return 0
    }

}

/*
 * Mutable holder that pairs a row type (TITLE by default) with a type name and an optional
 * ClockPlan.
 */
package com.bravevo.idolclock.modules.clock

import com.bravevo.idolclock.modules.clock.data.ClockPlan

class ClockPlanWrapper {

    companion object {
        const val DATA = 1
        const val TITLE = 0
    }

    var type: Int = TITLE
    var typeName: String = ""
    var clockPlan: ClockPlan? = null
}

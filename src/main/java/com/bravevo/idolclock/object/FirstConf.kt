/*
 * First-run flags stored through Preference under the file name SPNAME, each reading true until it
 * is assigned. The delegates are built from Global.application, so Global.init must run before any
 * flag is touched or the lateinit access throws.
 */
package com.bravevo.idolclock.`object`

import com.bravevo.idolclock.common.Preference

object FirstConf {
    const val SPNAME = "FirstConf"

    const val CHAT_MSG_FIRST_INIT = "ChatMsgFirstInit"
    var chatFirstInit by Preference(Global.application, CHAT_MSG_FIRST_INIT, true, SPNAME)

    const val SET_PLAN_FIRST = "SetPlanFirst"
    var setPlanFirst by Preference(Global.application, SET_PLAN_FIRST, true, SPNAME)

    const val PLAN_TYPE_FIRST_INIT = "PlanTypeFirstInit"
    var planTypeFirstInit by Preference(Global.application, PLAN_TYPE_FIRST_INIT, true, SPNAME)
}

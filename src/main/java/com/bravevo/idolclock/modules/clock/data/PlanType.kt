/*
 * Mutable record of one plan: name, description, a category code from the companion, an icon key
 * into PlanIcon.planIconMap, a creation time in milliseconds, and a day count.
 */
package com.bravevo.idolclock.modules.clock.data

/**
 * 自己定义计划
 * 基本计划
 */
class PlanType {
    var id:Int = -1
    var planName: String = ""
    var planContent: String = ""
    var planType: Int = PLAN_CUSTOM
    var icon: String = ""

    companion object {
        const val PLAN_CUSTOM = 1  //自定义计划
        const val PLAN_KEEP = 2  //保持计划
        const val PLAN_STUDY = 3  // 学习计划
        const val PLAN_SPORT = 4  //运动计划
        const val PLAN_LIFE = 5  // 生活计划
    }

    var createTime:Long = 0
    var lastDays:Int = 0
}

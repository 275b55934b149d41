/*
 * Holds one clock-in plan with its timing fields and two state codes taken from the companion
 * constants.
 */
package com.bravevo.idolclock.modules.clock.data

class ClockPlan {
    var id: Int = -1
    var pid: Int = 0
    var planName: String = ""
    var createTime: Long = 0L
    var status: Int = UNADDED
    var finishFlag: Int = UNFINISH
    var lastTime: Long = 0L
    var planContent: String = ""
    var planType: Int = PlanType.PLAN_CUSTOM
    var startTime: Long = 0L
    var endTime: Long = 0L
    var clockTime: Long = 0L
    var planIcon: String = ""


    /**
     * Any status other than UNADDED counts as added, so both UNSTART and STARTED return true.
     */
    fun isPlanAdded(): Boolean {
        return status != UNADDED
    }

    /**
     * Only a finishFlag of 1 counts; the default UNFINISH and any other value return false.
     */
    fun isPlanFinished(): Boolean {
        return finishFlag == FINISH
    }

    companion object {

        const val UNADDED = -1

        const val FINISH = 1

        const val UNFINISH = 0

        const val UNSTART = 2

        const val STARTED = 3
    }

    override fun toString(): String {
        return "id=$id,planName=$planName,createTime=$createTime,status=$status,clockTime=$clockTime,planIcon=$planIcon"
    }
}

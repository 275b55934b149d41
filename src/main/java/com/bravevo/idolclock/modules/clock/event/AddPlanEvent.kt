package com.bravevo.idolclock.modules.clock.event

import com.bravevo.idolclock.modules.clock.data.ClockPlan

/**
 * 添加计划事件
 */
class AddPlanEvent(val clockPlan: ClockPlan)

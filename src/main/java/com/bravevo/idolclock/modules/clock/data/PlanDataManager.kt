/*
 * Keeps in-memory lists of clock plans and plan types loaded through IdolDataManager, along with
 * an id-to-type lookup and icon and label tables. Loading happens when the object is first
 * accessed. On the first launch, default plan types are created in the background before anything
 * is loaded. Add methods change only memory, while the update methods write through
 * IdolDataManager. refreshData reloads both lists at most once per minute, and the two getters
 * return filtered copies sorted by type and then by creation time.
 */
package com.bravevo.idolclock.modules.clock.data

import android.annotation.SuppressLint

import com.bravevo.idolclock.R
import com.bravevo.idolclock.common.Preference
import com.bravevo.idolclock.dao.IdolDataManager
import com.bravevo.idolclock.network.async.asyncUI
import com.bravevo.idolclock.`object`.FirstConf
import com.bravevo.idolclock.`object`.Global
import com.bravevo.idolclock.util.XLog

import kotlinx.coroutines.experimental.async

@SuppressLint("StaticFieldLeak")
object PlanDataManager {

    val TAG = "PlanDataManager"

    val planData = mutableListOf<ClockPlan>()

    val planTypeData = mutableListOf<PlanType>()

    /**
     * Read and written through the Preference delegate, with key nextIconIndex and default 0.
     */
    var nextIconIndex: Int by Preference(Global.application, "nextIconIndex", 0, "IdolDataManager")

    /**
     * Looked up by updatePlanTypeByClockPlan and getPlanTypeByPlanId, so every path that loads or
     * adds a type also puts it here.
     */
    val planTypeIdMap = HashMap<Int,PlanType>()

    private val planIcon: PlanIcon = PlanIcon()

    val planIconMap = planIcon.planIconMap

    /**
     * Maps an icon name key to its white drawable variant.
     */
    val planWhiteIconMap = HashMap<String, Int>().apply {
        put("default_icon1", R.drawable.default_white_icon1)
        put("default_icon2", R.drawable.default_white_icon2)
        put("default_icon3", R.drawable.default_white_icon3)
        put("fit_icon", R.drawable.fit_white_icon)
        put("get_up_early_icon", R.drawable.get_up_early_white_icon)
        put("read_book_icon", R.drawable.read_book_white_icon)
        put("run_icon", R.drawable.run_white_icon)
        put("sleep_early_icon", R.drawable.sleep_early_white_icon)
        put("study_icon", R.drawable.study_white_icon)
        put("think_icon", R.drawable.think_white_icon)
        put("read_book_icon", R.drawable.read_book_white_icon)
    }

    /**
     * Maps each PlanType constant to its display label.
     */
    val planTypeMap = HashMap<Int, String>().apply {
        put(PlanType.PLAN_LIFE, "个人生活")
        put(PlanType.PLAN_SPORT, "运动")
        put(PlanType.PLAN_STUDY, "学习")
        put(PlanType.PLAN_KEEP, "保持自律")
        put(PlanType.PLAN_CUSTOM, "自定义")
    }

    private var lastUpdateTime = 0L

    var initFinish : (() -> Unit)? = null

    init {

        // Setting this at startup means a refreshData call within the first 60000 ms does nothing.
        lastUpdateTime = System.currentTimeMillis()

        // The flag is cleared before the background work starts, so default type creation is
        // attempted only once.
        if (FirstConf.planTypeFirstInit) {
            FirstConf.planTypeFirstInit = false
            // First launch: create the default plan types in the background, then load them
            asyncUI {
                // initPlanTypes is awaited so that the getPlanType query sees the default types.
                async {
                    PlanTypeFirstInit().initPlanTypes()
                }.await()
                planTypeData.addAll(IdolDataManager.getPlanType())
                planTypeData.forEach {
                    planTypeIdMap[it.id] = it
                    XLog.i(TAG, "planTypeId=${it.id} lastDays=${it.lastDays}")
                }
                XLog.i(TAG, "playType.size=${planTypeData.size}")
                planData.addAll(IdolDataManager.getPlan())
                planData.forEach {
                    XLog.i(TAG, "$it")
                }
                // Runs only when the deferred block executes, which may be after a caller has
                // assigned initFinish.
                initFinish?.invoke()
            }
        } else {
            planTypeData.addAll(IdolDataManager.getPlanType())
            planTypeData.forEach {
                planTypeIdMap[it.id] = it
                XLog.i(TAG, "planTypeId=${it.id} lastDays=${it.lastDays}")
            }
            XLog.i(TAG, "playType.size=${planTypeData.size}")
            planData.addAll(IdolDataManager.getPlan())
            planData.forEach {
                XLog.i(TAG, "$it")
            }
            // This branch runs during object initialization, before any caller can assign
            // initFinish.
            initFinish?.invoke()
        }
    }

    fun create() {

    }

    /**
     * Adds to memory only. Use updatePlan to persist the plan.
     */
    fun addData(clockPlan: ClockPlan) {
        planData.add(clockPlan)
    }

    fun addPlanTypeData(planType: PlanType) {
        planTypeData.add(planType)
        planTypeIdMap[planType.id] = planType
    }

    fun updatePlan(clockPlan: ClockPlan) {
        IdolDataManager.saveOrUpdateClockPlan(clockPlan)
    }

    fun updatePlanType(planType: PlanType) {
        IdolDataManager.saveOrUpdatePlanType(planType)
    }

    /**
     * Uses clockPlan.pid as the type id. If that id is unknown, nothing is counted or saved.
     */
    fun updatePlanTypeByClockPlan(clockPlan: ClockPlan) {
        val planType = planTypeIdMap[clockPlan.pid]
        if (planType != null) {
            planType.lastDays++
            IdolDataManager.saveOrUpdatePlanType(planType)
        }
    }

    fun getPlanTypeByPlanId(planId: Int): PlanType? {
        return planTypeIdMap[planId]
    }

    /**
     * Keeps every plan whose status is not UNADDED.
     */
    fun getAddedAndSortData(): List<ClockPlan> {
        return planData.filter {
            it.status != ClockPlan.UNADDED
        }.sortedWith(comparator)
    }

    fun getFinishedAndSortData(): List<ClockPlan> {
        return planData.filter {
            it.finishFlag == ClockPlan.FINISH
        }.sortedWith(comparator)
    }

    fun refreshData() {
        val currentTime = System.currentTimeMillis()
        // Throttles reloads. For example, with a last update at 10000 and a current time of 50000,
        // the gap is 40000, so nothing reloads.
        if (currentTime - lastUpdateTime >= 60000) {
            lastUpdateTime = currentTime
            planData.clear()
            planTypeData.clear()
            planTypeData.addAll(IdolDataManager.getPlanType())
            planTypeData.forEach {
                planTypeIdMap[it.id] = it
                XLog.i(TAG, "planTypeId=${it.id} lastDays=${it.lastDays}")
            }
            XLog.i(TAG, "playType.size=${planTypeData.size}")
            planData.addAll(IdolDataManager.getPlan())
            planData.forEach {
                XLog.i(TAG, "$it")
            }
            initFinish?.invoke()
        }
    }

    // Orders by plan type, then newest first within the same type
    private val comparator = Comparator<ClockPlan> { cp1, cp2 ->
        var result: Int
        // For the same type, a later createTime sorts first. For example, 5000 against 3000 gives
        // 2000 > 0, which returns -1.
        if (cp1.planType == cp2.planType) {
            val time = cp1.createTime - cp2.createTime
            result = if (time > 0) {
                -1
            } else if (time == 0L) {
                0
            } else {
                1
            }

        } else {
            // Different types sort ascending. For example, type 1 against type 3 gives -2, so type
            // 1 comes first.
            result = cp1.planType - cp2.planType
        }
        result
    }

}

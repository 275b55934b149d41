/*
 * Gives the app one entry point for stored data, and most calls pass straight to a single
 * IdolDataModel. That model is built from Global.application when this object is first used, so
 * the application must already be set. Calls that take idolId default to
 * IdolClockUser.currentIdolId, which is read at call time, and saveOrUpdateIdol moves it to the
 * idol just saved. getPlan adds a daily reset of finished check-ins, and getIdolById keeps up to
 * 20 idols in memory.
 */
package com.bravevo.idolclock.dao

import android.util.LruCache

import com.bravevo.idolclock.modules.clock.data.ChatMsgData
import com.bravevo.idolclock.modules.clock.data.ClockPlan
import com.bravevo.idolclock.modules.clock.data.PlanDataManager
import com.bravevo.idolclock.modules.clock.data.PlanType
import com.bravevo.idolclock.modules.idol.data.Idol
import com.bravevo.idolclock.modules.teach.data.ExpressionData
import com.bravevo.idolclock.`object`.Global
import com.bravevo.idolclock.`object`.IdolClockUser
import com.bravevo.idolclock.util.XLog

import java.util.Calendar
import java.util.Date

object IdolDataManager {
    val TAG = IdolDataManager::class.java.simpleName
    val idolDataModel = IdolDataModel(Global.application)
    /**
     * Keyed by idol id and evicts the least recently used entry past 20; entries are added only on
     * a miss in getIdolById and nothing here refreshes them.
     */
    private var idolMap: LruCache<Int, Idol> = LruCache(20)

    fun saveExpression(idolId: Int, url: String) {
        idolDataModel.saveExpression(idolId, url)
    }

    fun saveImage(idolId: Int, url: String) {
        idolDataModel.saveImage(idolId, url)
    }

    fun savePlanType(planType: PlanType) {
        idolDataModel.saveOrUpdatePlanType(planType)
    }

    fun saveOrUpdateClockPlan(clockPlan: ClockPlan) {
        idolDataModel.saveOrUpdateClockPlan(clockPlan)
    }

    /**
     * Unfinished check-ins pass through, finished ones clocked today stay, and finished ones from
     * an earlier day are swapped for a fresh unclocked copy that is saved first; the planTypes
     * default is read on each call.
     */
    fun getPlan(planTypes: List<PlanType> = PlanDataManager.planTypeData): List<ClockPlan> {
        var list = idolDataModel.getClockPlans(planTypes)
        XLog.i(TAG, "list.size=${list.size}")
        val newList = mutableListOf<ClockPlan>()
        list.forEach {
            if (it.isPlanFinished()) {
                // Date and Calendar both use the default time zone; Date.month is 0-based and
                // Date.year counts from 1900, hence +1 and +1900. For example, a check-in clocked
                // at 23:50 yesterday has a day one less than today, so it takes the else branch.
                val date = Date(it.clockTime)
                val month = date.month + 1
                val day = date.date
                val year = date.year + 1900
                XLog.i(TAG, "年月日：${year}  ${month}  ${day}")
                val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                XLog.i(TAG, "年月日：${currentYear}  ${currentMonth}  ${currentDay}")
                if (month == currentMonth && day == currentDay && year == currentYear) {
                    XLog.i(TAG, "同一天已经完成的打卡")
                    newList.add(it)
                } else {
                    XLog.i(TAG, "不是同一天的已经完成的打卡")
                    //是过去几天已完成的打卡，新建一个今天的打卡并显示
                    val plan = createNewPlan(it)
                    // The copy is stored before being returned and the old finished row is left
                    // unchanged.
                    saveOrUpdateClockPlan(plan)
                    newList.add(plan)
                }
            } else {
                newList.add(it)
            }
        }
        return newList
    }

    fun getPlanType(): List<PlanType> {
        return idolDataModel.planTypes
    }

    fun saveOrUpdatePlanType(planType: PlanType) {
        idolDataModel.saveOrUpdatePlanType(planType)
    }

    fun saveOrUpdateChatMsg(chatMsgData: ChatMsgData) {
        idolDataModel.saveOrUpdateChatMsg(chatMsgData)
    }

    fun saveOrUpdateFinishSpeechcraft(idolId: Int = IdolClockUser.currentIdolId, msg: String) {
        idolDataModel.saveTaskSpeechcraft(idolId, msg)
    }

    fun saveOrUpdateSpeechcraft(idolId: Int = IdolClockUser.currentIdolId, msg: String) {
        idolDataModel.saveSpeechcraft(idolId, msg)
    }

    fun getChatMsgs(): List<ChatMsgData> {
        return idolDataModel.getChatMsgs()
    }

    /**
     * On a miss the loaded idol is cached under id, so later calls get the same instance until it
     * is evicted; Android's LruCache.put throws on a null value.
     */
    fun getIdolById(id: Int): Idol {
        return if (idolMap.get(id) != null) {
            idolMap.get(id)
        } else {
            val idol = idolDataModel.getIdol(id)
            idolMap.put(id, idol)
            idol
        }
    }

    fun saveOrUpdateIdol(idol: Idol) {
        idolDataModel.saveOrUpdateIdol(idol)
        // Later calls relying on the idolId default now act on this idol; idolMap is not updated.
        IdolClockUser.currentIdolId = idol.id
    }

    fun getImages(idolId: Int = IdolClockUser.currentIdolId): List<ExpressionData> {
        return idolDataModel.getImage(idolId)
    }

    fun getExpressions(idolId: Int = IdolClockUser.currentIdolId): List<ExpressionData> {
        return idolDataModel.getExpressions(idolId)
    }

    /**
     * Copies pid, name, type, content, timings and icon from the old plan. status 0 and clockTime
     * 0 start it unclocked, and createTime is set to now.
     */
    private fun createNewPlan(plan: ClockPlan): ClockPlan {
        //根据旧的打卡新建一个今天未打卡的打卡
        val newPlan = ClockPlan()
        newPlan.id = -1
        newPlan.pid = plan.pid
        newPlan.planName = plan.planName
        newPlan.planType = plan.planType
        newPlan.planContent = plan.planContent
        newPlan.createTime = System.currentTimeMillis()
        newPlan.status = 0
        newPlan.lastTime = plan.lastTime
        newPlan.startTime = plan.startTime
        newPlan.endTime = plan.endTime
        newPlan.clockTime = 0
        newPlan.planIcon = plan.planIcon
        return newPlan

    }

}

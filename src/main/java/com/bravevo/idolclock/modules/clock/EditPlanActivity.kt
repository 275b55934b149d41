/*
 * Screen for creating a custom plan. The user enters a name, may pick an hour-and-minute length,
 * and confirms. Confirming saves a new PlanType first, so its id can be copied into the linked
 * ClockPlan's pid before that plan is saved. Both objects are then added to PlanDataManager, an
 * AddPlanEvent is posted, and the screen finishes with RESULT_OK. If the picker is never used, the
 * plan is saved with lastTime 0.
 */
package com.bravevo.idolclock.modules.clock

import android.app.Activity
import android.view.View

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bravevo.idolclock.R
import com.bravevo.idolclock.base.BaseActivity
import com.bravevo.idolclock.dao.IdolDataManager
import com.bravevo.idolclock.modules.clock.data.ClockPlan
import com.bravevo.idolclock.modules.clock.data.PlanDataManager
import com.bravevo.idolclock.modules.clock.data.PlanType
import com.bravevo.idolclock.modules.clock.event.AddPlanEvent
import com.bravevo.idolclock.util.XLog

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_edit_plan.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.toast

class EditPlanActivity : BaseActivity() {

    val TAG = "EditPlanActivity"

    /**
     * -1 means no choice yet, in which case showTimeSelect seeds the picker with 0:30.
     */
    var hour = -1
    var minute = -1
    /**
     * Length in milliseconds, copied into each new ClockPlan on confirm.
     */
    var lastTime = 0L

    /**
     * Six icon names handed out in turn through PlanDataManager.nextIconIndex. The wrap check at
     * index 5 depends on this array having six entries.
     */
    val icons = arrayOf(
        "default_icon1",
        "default_icon2",
        "default_icon3",
        "default_icon4",
        "default_icon5",
        "default_icon6"
    )

    override fun getContentViewId(): Int? {
        return R.layout.activity_edit_plan
    }

    override fun initView() {
        super.initView()
        uploadBtn.text = "完成设定"

        titleTv.visibility = View.VISIBLE
        titleTv.text = "自定义目标"
    }

    override fun initEvent() {
        super.initEvent()

        backBtn.setOnClickListener { finish() }
        uploadBtn.setOnClickListener {
            val planName = planNameEt.text.toString()
            // isBlank also rejects names made only of whitespace, and nothing is saved in that
            // case.
            if (planName.isBlank()) {
                toast("请输入计划名称")
                return@setOnClickListener
            }

            // icons are handed out in rotation
            val iconIndex = PlanDataManager.nextIconIndex
            val icon = icons[iconIndex]
            // This advances the shared index and wraps from 5 back to 0. Six plans in a row get
            // six different icons, and the seventh reuses the first.
            if (iconIndex == 5) {
                PlanDataManager.nextIconIndex = 0
            } else {
                PlanDataManager.nextIconIndex++
            }

            val planType = PlanType().apply {
                this.planName = planName
                this.createTime = System.currentTimeMillis()
                this.icon = icon
                this.planType = PlanType.PLAN_CUSTOM
            }

            // This save must run before pid is read, because the id is read from planType
            // afterwards. An id of -1 there is logged as an error, but the plan is still saved
            // with that pid.
            IdolDataManager.savePlanType(planType)

            val clockPlan = ClockPlan().apply {
                this.planName = planName
                this.createTime = System.currentTimeMillis()
                this.status = ClockPlan.UNSTART
                this.planIcon = icon
                this.planType = PlanType.PLAN_CUSTOM
                this.lastTime = this@EditPlanActivity.lastTime
            }

            if (planType.id == -1) {
                XLog.e(TAG, "插入之后未正确获取到 planType id！")
            } else {
                XLog.i(TAG, "获取到id为：" + planType.id)
            }

            clockPlan.pid = planType.id

            IdolDataManager.saveOrUpdateClockPlan(clockPlan)

            // The in-memory data is updated only after both objects are persisted.
            PlanDataManager.addData(clockPlan)
            PlanDataManager.addPlanTypeData(planType)

            EventBus.getDefault().post(AddPlanEvent(clockPlan))

            setResult(Activity.RESULT_OK)
            finish()
        }
        timeLl.setOnClickListener { showTimeSelect() }
    }

    private fun showTimeSelect() {
        val selectDate = Calendar.getInstance()
        // Reopening the picker starts from the last chosen hour and minute, or from 0:30 if none
        // was chosen.
        selectDate.set(2019, 4, 1, if (-1 == hour) 0 else hour, if (-1 == minute) 30 else minute)
        val timePicker = TimePickerBuilder(this,
            OnTimeSelectListener { date, v ->
                hour = date.hours
                minute = date.minutes
                // Stored in milliseconds, as AddPlanActivity does; for example, 1:30 gives 5,400,000.
                lastTime = hour.toLong() * 3600 * 1000 + minute * 60 * 1000L

                // A zero hour shows minutes only, so 0:45 shows "45分" and 2:05 shows "2时5分".
                lastTimeTv.text = if (hour == -1 || hour == 0) "${minute}分" else "${hour}时${minute}分"

            }
        )
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .setDate(selectDate)
            .build()

        timePicker.show()
    }

}

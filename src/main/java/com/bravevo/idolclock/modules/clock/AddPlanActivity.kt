/*
 * Lets the user pick which clock-in plans are active. initData flattens PlanDataManager's plans
 * into a sorted, grouped row list. The adapter renders those rows and toggles them, and each
 * toggle is saved straight back through PlanDataManager.updatePlan. Row 0 opens EditPlanActivity,
 * a new plan arrives as an AddPlanEvent over EventBus and is spliced into the list, and leaving
 * may post a one-time FirstSetPlanEvent.
 */
package com.bravevo.idolclock.modules.clock

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bravevo.idolclock.R
import com.bravevo.idolclock.base.BaseActivity
import com.bravevo.idolclock.base.BaseAdapter
import com.bravevo.idolclock.base.BaseViewHolder
import com.bravevo.idolclock.modules.clock.data.ClockPlan
import com.bravevo.idolclock.modules.clock.data.PlanDataManager
import com.bravevo.idolclock.modules.clock.data.PlanType
import com.bravevo.idolclock.modules.clock.event.AddPlanEvent
import com.bravevo.idolclock.modules.clock.event.FirstSetPlanEvent
import com.bravevo.idolclock.`object`.FirstConf
import com.bravevo.idolclock.util.XLog

import java.util.Calendar
import java.util.Collections
import java.util.Comparator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.toast

class AddPlanActivity : BaseActivity() {
    val TAG = "AddPlanActivity"
    /**
     * Row model shared with the adapter: index 0 is a blank placeholder for the add-plan row, then
     * each plan type contributes one TITLE row followed by its DATA rows.
     */
    val data = mutableListOf<ClockPlanWrapper>()
    /**
     * Last hour and minute picked in the time dialog; -1 means none yet, so the picker opens at
     * 0:30.
     */
    var hour = -1
    var minute = -1

    /**
     * Binds rows by position and wrapper type; must agree with getItemViewType, which gives
     * position 0 the custom-plan layout.
     */
    val dataAdapter = object : BaseAdapter.DataAdapter<ClockPlanWrapper> {
        override fun convert(holder: BaseViewHolder, position: Int, data: ClockPlanWrapper) {
            if (position == 0) {
                //添加计划项
                holder.convertView.setOnClickListener {
                    editPlan()
                }
            } else {
                if (data.type == ClockPlanWrapper.DATA) {
                    data.clockPlan?.let { planData ->
                        holder.convertView.setOnClickListener { _ ->
                            if (planData.isPlanAdded()) {
                                // Tapping flips the plan between UNADDED and status 0, keeps the
                                // checkbox in step and saves at once.
                                planData.status = ClockPlan.UNADDED
                                (holder.getView(R.id.checkCb) as CheckBox).isChecked = false
                                PlanDataManager.updatePlan(planData)
                            } else {
                                planData.status = 0
                                (holder.getView(R.id.checkCb) as CheckBox).isChecked = true
                                PlanDataManager.updatePlan(planData)
                            }
                        }
                        val icon: Int = PlanDataManager.planIconMap[planData.planIcon] ?: R.drawable.default_icon1
                        (holder.getView(R.id.iconIv) as ImageView).setImageResource(icon)
                        (holder.getView(R.id.planNameTv) as TextView).setText(planData.planName)
                        val planSubTitleTv = (holder.getView(R.id.planSubTitleTv) as TextView)
                        planSubTitleTv.setText(planData.planContent)
                        (holder.getView(R.id.checkCb) as CheckBox).isChecked = planData.status != ClockPlan.UNADDED
                        // An empty planContent hides the subtitle; otherwise it is set VISIBLE
                        // again, because RecyclerView reuses holders between rows.
                        if (planData.planContent.length == 0) {
                            planSubTitleTv.visibility = View.GONE
                        } else {
                            planSubTitleTv.visibility = View.VISIBLE
                        }
                    }
                } else {
                    val title = (holder.getView(R.id.planTitleTv) as TextView)
                    title.text = data.typeName
                }
            }
        }
    }
    private val adapter = object : BaseAdapter<ClockPlanWrapper>(dataAdapter) {
        override fun getItemViewType(position: Int): Int {
            // View types match the addItemType calls in initView: 1 is the custom-plan entry, 0 a
            // section title, 2 a plan row.
            if (position == 0) return 1
            val data = this@AddPlanActivity.data[position]
            if (data.type == ClockPlanWrapper.TITLE) {
                return 0
            } else {
                return 2
            }
        }
    }
    /**
     * Orders by planType ascending, then newest createTime first. For example, with the same type
     * and createTime 200 and 100, x = 100 and the result is -1, so 200 sorts ahead.
     */
    private var comparator: Comparator<ClockPlan> = object : Comparator<ClockPlan> {
        override fun compare(cp1: ClockPlan, cp2: ClockPlan): Int {
            if (cp1.planType == cp2.planType) {
                val x = cp1.createTime - cp2.createTime
                // Compares the Long difference rather than converting it to Int, which could
                // overflow for distant timestamps.
                return if (x > 0) -1 else (if (x == 0L) 0 else 1)
            } else {
                return cp1.planType - (cp2.planType)
            }
        }
    }

    /**
     * Formats milliseconds as hours and minutes, dropping seconds. For example, 5,400,000 ms gives
     * 90 min, hour 1, minute 30, so 1小时30分钟; 3,600,000 ms gives 1小时; under a minute gives 0分钟.
     */
    private fun getTime(time: Long): String {
        val min = time / 1000 / 60
        val hour = min / 60
        val minute = min - hour * 60
        return if (hour == 0L) {
            "${minute}分钟"
        } else if (minute == 0L) {
            "${hour}小时"
        } else {
            "${hour}小时${minute}分钟"
        }
    }

    override fun getContentViewId(): Int? {
        return R.layout.activity_add_plan
    }

    override fun initData(savedBundle: Bundle) {
        super.initData(savedBundle)
        // Sorts a copy so PlanDataManager.planData keeps its own order.
        val planData = mutableListOf<ClockPlan>()
        planData.addAll(PlanDataManager.planData)
        Collections.sort(planData, comparator)
        data.add(ClockPlanWrapper())
        // Tracks the previous plan's type. Because the list is sorted by type, a TITLE row is
        // inserted each time the type changes, giving one header per group.
        var currentPlanType = -6789221
        for (plan in planData) {
            if (currentPlanType != plan.planType) {
                currentPlanType = plan.planType
                data.add(ClockPlanWrapper().apply {
                    type = ClockPlanWrapper.TITLE
                    typeName = PlanDataManager.planTypeMap[currentPlanType] ?: ""
                })
            }
            data.add(ClockPlanWrapper().apply {
                type = ClockPlanWrapper.DATA
                clockPlan = plan
            })
        }
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.titleTv).setText("选择你的打卡目标")
        findViewById<TextView>(R.id.titleTv).setVisibility(View.VISIBLE)
        // Registered here and unregistered in onDestroy, so addPlan receives events only while
        // this screen exists.
        EventBus.getDefault().register(this@AddPlanActivity)
        adapter.addItemType(0, R.layout.item_plan_title, BaseViewHolder::class.java)
        adapter.addItemType(1, R.layout.item_custom_plan, BaseViewHolder::class.java)
        adapter.addItemType(2, R.layout.item_plan, BaseViewHolder::class.java)
        adapter.setData(data)
        findViewById<RecyclerView>(R.id.planRv).setAdapter(adapter)
        findViewById<RecyclerView>(R.id.planRv).setLayoutManager(LinearLayoutManager(this))
        adapter.notifyDataSetChanged()
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.finishTv).setOnClickListener {
            onBackPressed()
        }
    }

    fun editPlan() {
        val intent = Intent(this@AddPlanActivity, EditPlanActivity::class.java)
        startActivityForResult(intent, 1001)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only refreshes and notifies; the new row itself is inserted by addPlan when the
        // AddPlanEvent arrives.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            adapter.notifyDataSetChanged()
            toast("增加计划成功")
        } else if (requestCode == 1001) {
            toast("取消增加计划")
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this@AddPlanActivity)
        super.onDestroy()
    }

    @Subscribe
    fun addPlan(addPlanEvent: AddPlanEvent) {
        // Looks for an existing custom-plan header by its display name, since title rows store
        // only typeName.
        val hasCustomTitle = this.data.filter { it.type == ClockPlanWrapper.TITLE }
            .map {
                it.typeName
            }.contains(PlanDataManager.planTypeMap[PlanType.PLAN_CUSTOM])
        if (!hasCustomTitle) {
            // Index 1 sits right below the add-plan row at index 0.
            this.data.add(1, ClockPlanWrapper().apply {
                type = ClockPlanWrapper.TITLE
                typeName = PlanDataManager.planTypeMap[PlanType.PLAN_CUSTOM] ?: ""
            })

        }
        // The new plan goes at index 2, directly under the row at index 1.
        this.data.add(2, ClockPlanWrapper().apply {
            type = ClockPlanWrapper.DATA
            clockPlan = addPlanEvent.clockPlan
        })
        adapter.notifyDataSetChanged()
    }

    private fun showTimeSelect(holder: BaseViewHolder, data: ClockPlan) {
        val selectDate = Calendar.getInstance()
        // Only the hour and minute matter here: the picker is built with just its hour and minute
        // columns enabled, so the fixed date is never shown.
        selectDate.set(2019, 4, 1, if (-1 == hour) 0 else hour, if (-1 == minute) 30 else minute)
        val timePickerView = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            hour = date.hours
            minute = date.minutes
            // Converts the picked time to milliseconds. For example, 1:30 gives 3,600,000 +
            // 1,800,000 = 5,400,000, which getTime shows as 1小时30分钟.
            data.lastTime = hour.toLong() * 3600 * 1000 + minute * 60 * 1000L
            XLog.i(TAG, "lastTime=" + data.lastTime)
            data.status = ClockPlan.UNSTART
            (holder.getView(R.id.lastTimeTv) as TextView).visibility = View.VISIBLE
            (holder.getView(R.id.lastTimeTv) as TextView).setText(getTime(data.lastTime))
            (holder.getView(R.id.addTv) as TextView).text = "移除"
            PlanDataManager.updatePlan(data)
        })
            .setType(booleanArrayOf(
                false,
                false,
                false,
                true,
                true,
                false
            )).setDate(selectDate).build()
        timePickerView.show()
    }

    override fun onBackPressed() {
        // Posts FirstSetPlanEvent only once, when getAddedAndSortData is non-empty.
        // FirstConf.setPlanFirst is cleared before posting to prevent repeats, and the back and
        // finish buttons both route through here.
        if (PlanDataManager.getAddedAndSortData().isNotEmpty() && FirstConf.setPlanFirst) {
            FirstConf.setPlanFirst = false
            EventBus.getDefault().post(FirstSetPlanEvent())
        }
        super.onBackPressed()
    }
}

/*
 * A popup window that lists plans copied from PlanDataManager.getAddedAndSortData() and lets the
 * user pick one or go on to add a new plan. onCreatePopupView inflates the layout, builds the
 * adapter, fills the data list and attaches WrapperLinearLayoutManager, which reads that list's
 * size to fix the list height. Tapping an unfinished plan passes it to the clock callback and
 * closes the window, while finished plans ignore taps. The add row starts AddPlanActivity, and
 * dismiss() clears the callback, so a caller must set clock again before each showing.
 */
package com.bravevo.idolclock.modules.clock.ui

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bravevo.idolclock.R
import com.bravevo.idolclock.base.BaseAdapter
import com.bravevo.idolclock.base.BaseViewHolder
import com.bravevo.idolclock.extension.dp
import com.bravevo.idolclock.modules.clock.AddPlanActivity
import com.bravevo.idolclock.modules.clock.data.ClockPlan
import com.bravevo.idolclock.modules.clock.data.PlanDataManager

import org.jetbrains.anko.startActivity

import razerdp.basepopup.BasePopupWindow

class PlanWindow(context: Context?) : BasePopupWindow(context) {

    /**
     * Receives the plan the user picked; it is null until a caller sets it and is reset to null on
     * every dismiss().
     */
    var clock :((ClockPlan)-> Unit)?= null

    val TAG = "PlanWindow"
    lateinit var root: View
    lateinit var planRv: RecyclerView
    lateinit var adapter: BaseAdapter<ClockPlan>
    lateinit var dataAdapter: BaseAdapter.DataAdapter<ClockPlan>
    /**
     * Filled in onCreatePopupView and read by the layout managers while measuring, so it must be
     * initialised before the RecyclerView is measured.
     */
    lateinit var data: MutableList<ClockPlan>

    override fun initAnimaView(): View? {
        return null
    }

    private fun initAdapter() {
        dataAdapter = object : BaseAdapter.DataAdapter<ClockPlan> {
            override fun convert(holder: BaseViewHolder, position: Int, data: ClockPlan) {
                val rootLl = holder.getConvertView()
                val planNameTv = holder.getView<TextView>(R.id.planNameTv)
                val planSubTitleTv = holder.getView<TextView>(R.id.planSubTitleTv)
                val iconIv = holder.getView<ImageView>(R.id.iconIv)
                val finishIconIv = holder.getView<ImageView>(R.id.finishIconIv)
                planNameTv.text = data.planName
                planSubTitleTv.text = data.planContent
                // Both visibility branches are set because holders are recycled, and a hidden
                // subtitle would otherwise stay hidden for a later row that has content.
                if (data.planContent.isEmpty()) planSubTitleTv.visibility = View.GONE else planSubTitleTv.visibility = View.VISIBLE
                // An icon key missing from planIconMap falls back to default_icon1.
                iconIv.setImageResource(PlanDataManager.planIconMap[data.planIcon]
                        ?: R.drawable.default_icon1)

                // Each branch replaces the click listener and sets the finish icon, so a recycled
                // holder never keeps the previous row's behaviour.
                if (data.isPlanFinished()) {
                    // 已完成的计划点击不做处理
                    rootLl.setOnClickListener {
                    }
                    finishIconIv.visibility = View.VISIBLE
                } else {
                    rootLl.setOnClickListener {
                        clock?.invoke(data)
                        // The callback runs before dismiss(), because dismiss() sets clock to
                        // null.
                        dismiss()
                    }
                    finishIconIv.visibility = View.INVISIBLE
                }
            }
        }


        // Every position reports view type 1, so all rows use the single layout given to
        // setDefaultLayout.
        adapter = object : BaseAdapter<ClockPlan>(dataAdapter) {
            override fun getItemViewType(position: Int): Int {
                return 1
            }
        }

    }

    override fun onCreatePopupView(): View {

        root = LayoutInflater.from(context).inflate(R.layout.window_plan_clock, null)
        planRv = root.findViewById(R.id.planRv)
        initAdapter()

        data = ArrayList()
        //复制一份数据，用新的ArrayList装
        data.addAll(PlanDataManager.getAddedAndSortData())
        //做了特殊处理
        planRv.layoutManager = WrapperLinearLayoutManager(this, context)

        adapter.setDefaultLayout(R.layout.item_plan_clock_new)
        planRv.adapter = adapter
        adapter.setData(data)
        adapter.notifyDataSetChanged()

        root.findViewById<LinearLayout>(R.id.addLl).setOnClickListener {
            context.startActivity<AddPlanActivity>()
            dismiss()
        }
        return root
    }

    override fun initShowAnimation(): Animation? {
        return null
    }

    override fun getClickToDismissView(): View {
        return root
    }

    /**
     * Truncates milliseconds to whole minutes and then splits them into hours and minutes:
     * 5,400,000 gives 90 minutes, shown as 1小时30分钟; 3,600,000 gives 1小时; anything under 60,000
     * gives 0分钟.
     */
    private fun getLastTime(time: Long): String {
        val totalMinutes = time / 1000 / 60
        val hour = totalMinutes / 60
        val min = totalMinutes - hour * 60

        if (hour == 0L) return min.toString() + "分钟"
        if (min == 0L) return hour.toString() + "小时"
        return hour.toString() + "小时" + min.toString() + "分钟"

    }


    /**
     * 设置了高度
     */
    class WrapGridLayoutManager(private val window: PlanWindow, context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

        override fun onMeasure(recycler: RecyclerView.Recycler?, state: RecyclerView.State?, widthSpec: Int, heightSpec: Int) {

            // Two items per row as a float: 2 items gives 1.0 and 180dp, 5 items gives 2.5 and
            // 347dp, and 6 or more gives 3.0 or above and 423dp.
            val rowCount: Float = (window.data.size.toFloat() / 2)

            if (window.data.size == 0) {
                super.onMeasure(recycler, state, widthSpec, heightSpec)
            } else if (rowCount <= 1) {
                setMeasuredDimension(window.screenWidth, 180.dp)
            } else if (rowCount < 3) {
                setMeasuredDimension(window.screenWidth, 347.dp)
            } else if (rowCount >= 3) {
                setMeasuredDimension(window.screenWidth, 423.dp)
            }

        }
    }


    class PlanWindowItemDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            super.getItemOffsets(outRect, view, parent, state)
            // A null parent yields -1, which matches neither parity branch but still gets the
            // negative top offset below.
            val position = parent?.getChildAdapterPosition(view) ?: -1


            // Even positions form the left column; the negative right inset here and the negative
            // left inset on odd positions draw the two columns 5dp closer from each side.
            if (position % 2 == 0) {
                //左边的控件
                outRect?.apply {
                    right = -5.dp
                }
            } else if (position % 2 == 1) {
                //右边的控件
                outRect?.apply {
                    left = -5.dp
                }
            }

            if (position == 0 || position == 1) {
                //第一行，不添加偏移量


            } else {
                //不是第一行，添加偏移量
                outRect?.apply {
                    // A negative top offset makes each row after the first overlap the one above
                    // it by 16dp.
                    top = -16.dp
                }
            }


        }

    }

    /**
     * 设置了高度
     */
    class WrapperLinearLayoutManager(private val window: PlanWindow, context: Context) : LinearLayoutManager(context) {
        override fun onMeasure(recycler: RecyclerView.Recycler?, state: RecyclerView.State?, widthSpec: Int, heightSpec: Int) {

            // With no plans, default measuring is used; otherwise each row gets 68dp, so 3 plans
            // give 204dp, and from six plans on the height stays at 408dp and the list scrolls.
            val rowCount: Int = window.data.size

            if (window.data.size == 0) {
                super.onMeasure(recycler, state, widthSpec, heightSpec)
            } else if (rowCount < 6) {
                setMeasuredDimension(window.screenWidth, 68.dp * rowCount)
            } else {
                setMeasuredDimension(window.screenWidth, 68.dp * 6)

            }
        }
    }




    override fun dismiss() {
        super.dismiss()
        // Dropping the callback means the window keeps no reference to the caller's lambda after
        // it closes.
        clock = null
    }
}

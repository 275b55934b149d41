/*
 * Main screen holding three pages in a ViewPager: feedback at 0, clock messages at 1 and teach at
 * 2. Bottom buttons switch pages. The clock button moves to the clock page when it is not showing.
 * When the clock page is showing, it opens AddPlanActivity if there are no plans, or a full-screen
 * PlanWindow whose callback goes to MsgFragment. onResume refreshes PlanDataManager so plans
 * created in AddPlanActivity appear on return. initView must fill the fragments list before the
 * adapter reads it.
 */
package com.bravevo.idolclock

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.bravevo.idolclock.base.BaseActivity
import com.bravevo.idolclock.base.BaseFragment
import com.bravevo.idolclock.modules.clock.AddPlanActivity
import com.bravevo.idolclock.modules.clock.MsgFragment
import com.bravevo.idolclock.modules.clock.data.PlanDataManager
import com.bravevo.idolclock.modules.clock.ui.PlanWindow
import com.bravevo.idolclock.modules.feedback.FeedbackFragment
import com.bravevo.idolclock.modules.teach.TeachFragment
import kotlinx.android.synthetic.main.activity_idolclock.*
import org.jetbrains.anko.startActivity

class IdolClockMainActivity : BaseActivity() {

    override fun onResume() {
        super.onResume()
        PlanDataManager.refreshData()//需要刷新一次，由于创建计划在AddPlanActivity里进行，不在主页面，如果创建完计划回到此页面则需要刷新
    }

    companion object {
        const val TAG = "IdolClockMainActivity"
        /**
         * These are button types, not page indexes: TYPE_TEACH (1) selects page 2 and TYPE_CLOCK
         * (2) selects page 1.
         */
        const val TYPE_FEEDBACK = 0
        const val TYPE_TEACH = 1
        const val TYPE_CLOCK = 2
    }

    override fun getContentViewId() = R.layout.activity_idolclock

    /**
     * List order sets page positions, so it must match the indexes used in switchFragment.
     */
    val fragments = mutableListOf<BaseFragment>()

    var pageAdapter: FragmentPagerAdapter? = null
    val msgFragment = MsgFragment()
    val feedbackFragment = FeedbackFragment()
    val teachFragment = TeachFragment()

    override fun initView() {
        super.initView()
        fragments.add(feedbackFragment)
        fragments.add(msgFragment)
        fragments.add(teachFragment)
        pageAdapter = ClockFragmentAdapter(supportFragmentManager)
        contentVp.adapter = pageAdapter
        contentVp.adapter?.notifyDataSetChanged()
        // With three pages, a limit of 2 keeps every page alive from any position, including the
        // middle one.
        contentVp.offscreenPageLimit = 2
    }

    override fun initEvent() {
        super.initEvent()
        feedbackLl.setOnClickListener { switchFragment(TYPE_FEEDBACK) }
        teachLl.setOnClickListener { switchFragment(TYPE_TEACH) }
        clockIv.setOnClickListener {
            // page 1 is the clock page
            if (contentVp.currentItem != 1) {
                switchFragment(TYPE_CLOCK)
            } else {
                // Reads the plan list refreshed in onResume; an empty list leads to creating a
                // plan first.
                if (PlanDataManager.getAddedAndSortData().isEmpty()) {
                    startActivity<AddPlanActivity>()
                } else {
                    PlanWindow(this@IdolClockMainActivity).apply {
                        setPopupWindowFullScreen(true)
                        showPopupWindow()
                        // The callback is set after the window is shown and passes the window's
                        // value to msgFragment.clock.
                        clock = {
                            msgFragment.clock(it)
                        }
                    }
                }
            }
        }
        // Starts on the clock page without calling switchFragment, so the icons keep their layout
        // state.
        contentVp.currentItem = 1
    }

    private fun switchFragment(type: Int) {
        // Both icons are reset first so at most one stays highlighted; TYPE_CLOCK highlights
        // neither.
        feedbackIv.setImageResource(R.drawable.feedback_nor)
        teachIv.setImageResource(R.drawable.teach_nor)
        when (type) {
            TYPE_FEEDBACK -> {
                feedbackIv.setImageResource(R.drawable.feedback_pre)
                contentVp.currentItem = 0
            }
            TYPE_TEACH -> {
                teachIv.setImageResource(R.drawable.teach_pre)
                contentVp.currentItem = 2
            }
            TYPE_CLOCK -> {
                contentVp.currentItem = 1
            }
        }
    }

    inner class ClockFragmentAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm) {
        /**
         * Returns the same fragment instances held by the activity.
         */
        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = fragments.size
    }
}

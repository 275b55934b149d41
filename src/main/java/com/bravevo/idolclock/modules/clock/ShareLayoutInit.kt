/*
 * Fills a share card with today's date, the user's nickname and streak count, and up to six
 * finished plans, then loads an image with Glide and renders parts of the view into saved poster
 * bitmaps. Callers must pass the inflated root to init before calling initView, because initView
 * and both poster methods read the lateinit views assigned there. Once the image is ready, a
 * background task first saves a full poster of the ScrollView root, storing its path through
 * SPUtil under the message id. It then saves a poster of shareContentLayout and hands that path to
 * resourceReady. getPosterPathById reads the stored full-poster path back.
 */
package com.bravevo.idolclock.modules.clock

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bravevo.idolclock.GlideApp
import com.bravevo.idolclock.R
import com.bravevo.idolclock.extension.getSp
import com.bravevo.idolclock.modules.clock.data.ChatMsgData
import com.bravevo.idolclock.modules.clock.data.PlanDataManager
import com.bravevo.idolclock.network.async.asyncUI
import com.bravevo.idolclock.`object`.IdolClockUser
import com.bravevo.idolclock.util.SPUtil
import com.bravevo.idolclock.util.ShareUtil
import com.bravevo.idolclock.util.XLog

import java.util.Calendar

import org.jetbrains.anko.coroutines.experimental.bg

class ShareLayoutInit {

    private lateinit var rootView: View

    private lateinit var contentIv: ImageView
    private lateinit var yearTv: TextView
    private lateinit var monthTv: TextView
    private lateinit var dayTv: TextView
    private lateinit var dayWeekIv: ImageView
    private lateinit var nicknameTv: TextView
    private lateinit var lastDayTv: TextView
    private lateinit var shareContentLayout: RelativeLayout
    private var scrollView: ScrollView? = null

    /**
     * Receives the shareContentLayout poster path, or null when bitmap creation, saving or the
     * background task fails. It is called only from onResourceReady, so it never fires if the
     * image does not load.
     */
    var resourceReady: ((String?) -> Unit)? = null

    /**
     * Must run before initView, since every lateinit view is assigned here; scrollView stays null
     * when the root is not a ScrollView.
     */
    fun init(view: View) {
        rootView = view
        scrollView = view as? ScrollView
        contentIv = view.findViewById(R.id.contentIv)
        yearTv = view.findViewById(R.id.yearTv)
        monthTv = view.findViewById(R.id.monthTv)
        dayTv = view.findViewById(R.id.dayTv)
        dayWeekIv = view.findViewById(R.id.dayWeekIv)
        nicknameTv = view.findViewById(R.id.nicknameTv)
        lastDayTv = view.findViewById(R.id.lastDayTv)
        shareContentLayout = view.findViewById(R.id.shareContentLayout)
    }

    fun initView(imageUrl: String, context: Context, chatMsgData: ChatMsgData) {
        println("ShareLayoutInitmid=${chatMsgData.mid}")
        yearTv.text = getYearString()
        // Calendar.MONTH is zero-based, hence the +1; single digits are zero-padded, so March
        // gives 3 and then "03".
        monthTv.text = Calendar.getInstance().let {
            val month = it.get(Calendar.MONTH) + 1
            if (month < 10) "0$month" else "$month"
        }
        dayTv.text = Calendar.getInstance().let {
            val day = it.get(Calendar.DAY_OF_MONTH)
            if (day < 10) "0$day" else "$day"
        }

        // All seven DAY_OF_WEEK constants are covered, so dayWeekIv always gets an image.
        when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> dayWeekIv.setImageResource(R.drawable.sunday)
            Calendar.MONDAY -> dayWeekIv.setImageResource(R.drawable.monday)
            Calendar.TUESDAY -> dayWeekIv.setImageResource(R.drawable.tuesday)
            Calendar.WEDNESDAY -> dayWeekIv.setImageResource(R.drawable.wednesday)
            Calendar.THURSDAY -> dayWeekIv.setImageResource(R.drawable.thursday)
            Calendar.FRIDAY -> dayWeekIv.setImageResource(R.drawable.friday)
            Calendar.SATURDAY -> dayWeekIv.setImageResource(R.drawable.saturday)
        }

        nicknameTv.text = IdolClockUser.nickname
        lastDayTv.text = IdolClockUser.lastClockDays.toString()

        //完成的计划
        initFinishedPlanView(context)
        // 图片加载完成后在后台生成并保存海报
        GlideApp.with(contentIv)
                .load(imageUrl)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable?, transition: Transition<in Drawable>?) {
                        // The drawable is set before any capture starts, so both posters include
                        // the loaded image.
                        contentIv.setImageDrawable(resource)
                        asyncUI {
                            try {
                                // bg runs the block off the calling coroutine. The full poster is
                                // saved only for its side effect, and the block's value is
                                // createAndSavePoster's path. The inner catch yields null, so
                                // await returns null instead of throwing.
                                val path = bg {
                                    try {
                                        createAndSaveFullPoster(chatMsgData.mid)
                                        createAndSavePoster()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        null    //这里记得要返回null
                                    }
                                }.await()
                                if (path != null) {
                                    XLog.i(TAG, "msgId=${chatMsgData.mid} 海报路径：$path")

                                    resourceReady?.invoke(path)
                                } else resourceReady?.invoke(null)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                resourceReady?.invoke(null)
                            }
                        }
                    }
                })
    }

    private fun getYearString(): String {
        // Maps each year digit to a Chinese numeral and stacks them one per line, so 2024 becomes
        // "二\n零\n二\n四". reduce cannot fail here because the year string is never empty, and the
        // else branch stands for '9'.
        return Calendar.getInstance().get(Calendar.YEAR).toString().map {
            when (it) {
                '0' -> "零"
                '1' -> "一"
                '2' -> "二"
                '3' -> "三"
                '4' -> "四"
                '5' -> "五"
                '6' -> "六"
                '7' -> "七"
                '8' -> "八"
                else -> "九"
            }
        }.reduce { acc, s -> "$acc\n$s" }
    }

    private fun initFinishedPlanView(context: Context) {
        val clockLl = rootView.findViewById<LinearLayout>(R.id.clockLl)
        // Clearing first keeps repeated initView calls from duplicating rows. The nickname label
        // is always the first child, followed by at most six plans in the order
        // getFinishedAndSortData returns them.
        clockLl.removeAllViews()
        val nameTv = TextView(context)
        nameTv.setTextColor(Color.WHITE)
        nameTv.text = IdolClockUser.nickname
        nameTv.textSize = 14.getSp()
        clockLl.addView(nameTv)
        PlanDataManager.getFinishedAndSortData().take(6).forEach { plan ->
            val planView = LayoutInflater.from(context).inflate(R.layout.include_share_clock_plan, clockLl, false)
            clockLl.addView(planView)
            planView.findViewById<TextView>(R.id.planNameTv).text = plan.planName
        }
    }

    fun createAndSavePoster(): String? {
        val shareUtil = ShareUtil()
        // Returns null when createBitmap yields null; otherwise it returns whatever saveBitmap
        // returns.
        return shareUtil.createBitmap(shareContentLayout)?.let { shareUtil.saveBitmap(it) }
    }

    //创建完整海报
    fun createAndSaveFullPoster(msgId: Int) {
        try {
            val shareUtil = ShareUtil()
            // Runs only when init received a ScrollView root; otherwise nothing is stored for this
            // msgId. Errors are caught and printed, so a failure here never stops
            // createAndSavePoster from running next.
            scrollView?.let {
                val bitmap = shareUtil.createBitmap(it)
                bitmap?.let {
                    val path = shareUtil.saveBitmap(bitmap)
                    path?.let {
                        SPUtil.putString(msgId.toString(), path, "PosterImage")
                        XLog.i(TAG, "完整海报路径：$path，对应msgId=$msgId")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val TAG = "ShareLayoutInit"

        fun getPosterPathById(msgId: Int): String? {
            // Reads the path written by createAndSaveFullPoster, using the same msgId-as-string
            // key and the "PosterImage" group.
            return SPUtil.getString(msgId.toString(), "", "PosterImage")
        }
    }
}

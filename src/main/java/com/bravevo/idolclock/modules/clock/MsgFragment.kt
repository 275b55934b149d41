/*
 * Shows the chat message list from ChatMsgDataManager.chatMsgs, plays voice messages in it and
 * runs the clock-in flow, which appends a poster message and then idol replies. initView must run
 * before the other methods, because it creates the adapter and the smooth scroller they use. On
 * clock-in, a placeholder poster message is inserted and RemeetService is called in the
 * background. On success the plan is marked finished, a poster URL from ShareLayoutInit fills the
 * last message, and replies follow 500 ms apart; on failure clockFailed drops the placeholder.
 * Voice playback state lives in isPlaying, playPosition and playHolder, which the click handler,
 * both play overloads and stopPlay share.
 */
package com.bravevo.idolclock.modules.clock

import android.Manifest
import android.app.Activity
import android.content.res.AssetFileDescriptor
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bravevo.idolclock.R
import com.bravevo.idolclock.base.BaseActivity
import com.bravevo.idolclock.base.BaseAdapter
import com.bravevo.idolclock.base.BaseFragment
import com.bravevo.idolclock.base.BaseViewHolder
import com.bravevo.idolclock.extension.hasPermission
import com.bravevo.idolclock.modules.clock.data.ChatMsgData
import com.bravevo.idolclock.modules.clock.data.ChatMsgDataManager
import com.bravevo.idolclock.modules.clock.data.ClockPlan
import com.bravevo.idolclock.modules.clock.data.DefaultChatMsgBuilder
import com.bravevo.idolclock.modules.clock.data.PlanDataManager
import com.bravevo.idolclock.modules.clock.event.ChatMsgDataChanged
import com.bravevo.idolclock.modules.clock.event.FirstSetPlanEvent
import com.bravevo.idolclock.modules.idol.IdolEditActivity
import com.bravevo.idolclock.network.RemeetService
import com.bravevo.idolclock.network.async.asyncUI
import com.bravevo.idolclock.network.async.executeOnBg
import com.bravevo.idolclock.`object`.IdolClockUser
import com.bravevo.idolclock.util.AudioUtil
import com.bravevo.idolclock.util.XLog
import com.bravevo.service.dto.ClockRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class MsgFragment : BaseFragment() {

	lateinit var adapter: MsgAdapter

	val TAG = "MsgFragment"

	/**
	 * Read once from ChatMsgDataManager.chatMsgs. The code treats addChatMsgs as growing this
	 * list, since it takes data.size - 1 as the index of the new item right after adding.
	 */
	val data = ChatMsgDataManager.chatMsgs

	/**
	 * Set only by the accept and refuse callbacks passed to audioUtil.init in initView.
	 */
	private var canAudioPlay = false

	private val audioUtil = AudioUtil()

	val shareLayoutInit = ShareLayoutInit()
	val replyBuilder = ClockReplyMsgBuilder()
	private lateinit var smoothScroller: LinearSmoothScroller

	var isPlaying = false

	/**
	 * Adapter position of the voice message that is playing, or -1 when none is playing; convert
	 * checks it together with isPlaying.
	 */
	var playPosition = -1

	private val lengthListener = AudioUtil.LengthListener {
		XLog.i(TAG, "音频长度为：$it")
	}

	override fun getContentViewId(): Int {
		return R.layout.fragment_msg
	}

	override fun initView() {
		super.initView()
		audioUtil.setLengthListener(lengthListener)
		val shareLayout = requireView().findViewById<View>(R.id.shareLayout)
		shareLayoutInit.init(shareLayout)
		audioUtil.init(activity as Activity, AudioUtil.AcceptListener {
			canAudioPlay = true
		}, AudioUtil.RefuseListener {
			canAudioPlay = false
		})

		requireView().findViewById<TextView>(R.id.titleTv).text = IdolClockUser.idol.callSelf

		adapter = MsgAdapter(object : BaseAdapter.DataAdapter<ChatMsgData>{

			override fun convert(holder: BaseViewHolder, position: Int, data: ChatMsgData) {
				(holder as? BaseMsgHolder)?.init(data)
				when(data.type) {
					ChatMsgData.TYPE_POSTER -> {
						(holder as? ChatSelfShareHolder)?.apply {
							init(data)
							// An empty imageUrl means the poster placeholder is still waiting for
							// clock to fill it, so it is neither shown as loaded nor saved.
							if (data.imageUrl.isNotEmpty()) {
								imageLoadSuccess(data)
								ChatMsgDataManager.saveOrUpdateChatMsg(data)
							}

						}
					}
					ChatMsgData.TYPE_VOICE -> {
						val voiceHolder = holder as? ChatVoiceHolder
						// Holders are recycled, so the animation is restarted when the row that is
						// playing is bound again after scrolling.
						if (isPlaying && position == playPosition) {
							voiceHolder!!.lottieView.playAnimation()
						}
						voiceHolder?.apply {
							chatMsgRl?.setOnClickListener {
								// A tap while idle stops any earlier playback and starts this
								// message. A tap while anything plays only stops it, so reaching
								// another row takes two taps.
								if (!isPlaying) {
									stopPlay()
									//本地欢迎语音，按偶像声音类型从assets中读取
									if (data.voiceUrl.startsWith("local://")) {
										val fileName = ClockReplyMsgBuilder.voiceResourceMap[IdolClockUser.idol.voiceType]
												?: "welcome_nvyin.mp3"
										// The player keeps its own copy of the descriptor, so it is closed here.
										requireContext().assets.openFd(fileName).use {
											play(it, this)
											playPosition = position
										}
									} else {
										play(data.voiceUrl, this)
										playPosition = position
									}
								} else {
									stopPlay()
									playPosition = -1
								}
							}
						}
					}
				}
			}
		})

		adapter.setData(data)

		requireView().findViewById<RecyclerView>(R.id.msgRv).adapter = adapter
		requireView().findViewById<RecyclerView>(R.id.msgRv).layoutManager = LinearLayoutManager(context)
		// Opens on the newest message at the bottom of the list.
		requireView().findViewById<RecyclerView>(R.id.msgRv).scrollToPosition(data.size - 1)
		requireView().findViewById<ImageView>(R.id.menuIv).visibility = View.VISIBLE
		requireView().findViewById<ImageView>(R.id.backBtn).visibility = View.INVISIBLE

		// SNAP_TO_END lines the target item up with the bottom edge, which suits messages appended
		// at the end.
		smoothScroller = object : LinearSmoothScroller(context) {
			override fun getVerticalSnapPreference(): Int {
				return LinearSmoothScroller.SNAP_TO_END
			}
		}

	}

	/**
	 * playHolder is set and the animation starts before the permission check, but isPlaying
	 * becomes true only when the check passes. The completion listener resets the animation and
	 * clears playPosition.
	 */
	private fun play(fileDescriptor: AssetFileDescriptor, holder: ChatVoiceHolder) {
		playHolder = holder
		holder.lottieView.playAnimation()
		mActivity?.let {activity ->
			if (activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
				isPlaying = true
				audioUtil.play(fileDescriptor, AudioUtil.PlayCompleteListener {
					isPlaying = false
					holder.lottieView.cancelAnimation(true)
					holder.lottieView.progress = 0F
					playPosition = -1
				})
			}
		}

	}

	/**
	 * Same flow as the asset overload, but audioUtil plays from a URL.
	 */
	private fun play(url: String, holder: ChatVoiceHolder) {
		playHolder = holder
		holder.lottieView.playAnimation()
		mActivity?.let {activity ->
			if (activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
				isPlaying = true
				audioUtil.play(url, AudioUtil.PlayCompleteListener {
					isPlaying = false
					holder.lottieView.cancelAnimation(true)
					holder.lottieView.progress = 0F
					playPosition = -1
				})
			}
		}
	}

	/**
	 * Resets the animation of the last holder that started playing. It leaves playPosition alone,
	 * so callers must clear it themselves.
	 */
	fun stopPlay() {
		isPlaying = false
		audioUtil.stop()
		playHolder?.let {
			it.lottieView.cancelAnimation(true)
			it.lottieView.progress = 0F
		}
	}

	private var playHolder: ChatVoiceHolder? = null

	@Subscribe
	fun firstSetPlan(firstSetPlanEvent: FirstSetPlanEvent) {
		// Each message is scheduled 300 ms after the one before it: three messages get delays of
		// 300, 600 and 900 ms.
		var delay = 0
		var msgs = ClockReplyMsgBuilder().buildFirstPlanSetMsgs(IdolClockUser.idol)
		msgs.forEach {
			delay += 300
			postDelay(delay.toLong()) {
				notifyItemInsert(it)
			}
		}
	}

	@Subscribe
	fun chatMsgChanged(chatMsgDataChanged: ChatMsgDataChanged) {
		// Rebinds every row, because the event carries no position.
		adapter.notifyDataSetChanged()
	}

	/**
	 * The manager add must come first so that data.size - 1 points at the new item for the insert
	 * notice and the scroll target.
	 */
	fun notifyItemInsert(msgData: ChatMsgData) {
		ChatMsgDataManager.addChatMsgs(msgData)
		adapter.notifyItemInserted(data.size - 1)
		smoothScroller.targetPosition = data.size - 1
		requireView().findViewById<RecyclerView>(R.id.msgRv).layoutManager.startSmoothScroll(smoothScroller)
	}

	fun clock(plan: ClockPlan) {
		// The empty-URL poster message is the placeholder that resourceReady later fills in or
		// clockFailed removes.
		ChatMsgDataManager.addChatMsgs(DefaultChatMsgBuilder.buildPosterMsg(""))
		adapter.notifyItemInserted(data.size - 1)
		requireView().findViewById<RecyclerView>(R.id.msgRv).scrollToPosition(data.size - 1)
		asyncUI {
			// A network error gives null, and a non-2xx reply has no body; both go to clockFailed.
			val res = try {
				RemeetService.clock(ClockRequest(IdolClockUser.idol.nickname, IdolClockUser.idol.voiceStr ?: "", IdolClockUser.idol.callSelf, IdolClockUser.idol.callUser)).executeOnBg().await()
			} catch (e: Exception) {
				null
			}
			if (res?.body()?.isSuccess == true) {
				IdolClockUser.addClockLastDay()	//签到成功，存一下
				//打卡成功，需要将计划设置为已完成
				plan.clockTime = System.currentTimeMillis()
				plan.finishFlag = ClockPlan.FINISH
				PlanDataManager.updatePlan(plan)
				PlanDataManager.updatePlanTypeByClockPlan(plan)

				val body = res!!.body()!!.data
				//获取最后一条消息
				val msg = data.last()
				XLog.i(TAG, "msgId=${msg.mid}")
				// A poster URL already stored for today wins over the one in the reply. The
				// reply's URL is then stored as today's.
				val posterUrl = IdolClockUser.getTodayPosterUrl() ?: body.poster
				shareLayoutInit.initView(posterUrl, requireContext(), msg)
				IdolClockUser.setTodayPosterUrl(body.poster)
				shareLayoutInit.resourceReady = {
					XLog.i(TAG, "海报生成完毕，开始刷新item，msgId=${msg.mid}")
					// A null URL means the poster was not produced. clockFailed then drops the
					// placeholder and saves the plan as unfinished again.
					it?.let {url ->
						data.last().imageUrl = url
						synchronized(data) {
							adapter.notifyItemRangeChanged(data.size - 1, 1)
							smoothScroller.targetPosition = data.size - 1
							requireView().findViewById<RecyclerView>(R.id.msgRv).layoutManager.startSmoothScroll(smoothScroller)

							// Replies are spaced 500 ms apart, starting at 500: three replies get
							// delays of 500, 1000 and 1500 ms.
							var delay = 0L
							val replyMsgs = replyBuilder.buildChatMsg(body)
							replyMsgs.forEach {replyMsg ->
								postDelay(delay+500) {
									notifyItemInsert(replyMsg)
								}
								delay += 500
							}
						}
					} ?: clockFailed(plan)

				}
			} else {
				clockFailed(plan)
			}
		}
	}

	fun clockFailed(plan: ClockPlan) {
		toast("打卡失败")
		// Removes whatever is last, expecting it to be the placeholder added by clock.
		data.removeAt(data.size - 1)
		// After the removal, the removed index equals the new size.
		adapter.notifyItemRemoved(data.size)
		//打卡失败，将计划状态恢复
		plan.finishFlag = ClockPlan.UNFINISH
		PlanDataManager.updatePlan(plan)
	}

	fun postDelay(delay: Long, code: () -> Unit) {
		(mActivity as? BaseActivity)?.postDelay(Runnable {
			code.invoke()
		}, delay)
	}

	override fun onDestroy() {
		// Pairs with the registration in onCreate, so events reach this fragment only while it
		// exists.
		EventBus.getDefault().unregister(this)
		super.onDestroy()
		audioUtil.release()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		EventBus.getDefault().register(this)
		super.onCreate(savedInstanceState)
	}

	override fun initEvent() {
		super.initEvent()
		requireView().findViewById<ImageView>(R.id.menuIv).setOnClickListener {
			// Opens the idol editor, passing the current nickname and head image path as extras.
			requireContext().startActivity<IdolEditActivity>(
				"idol_nickname" to IdolClockUser.idol.nickname,
				"image_path" to IdolClockUser.idol.headImg
			)
		}
	}

}

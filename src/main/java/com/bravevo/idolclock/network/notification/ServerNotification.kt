/*
 * A singleton that, on first access, subscribes itself to SingleConnectSession and fans out each
 * like, refresh, recommendation, friend-request and reward callback to every listener added
 * through registerEvent. Each dispatch loop iterates a snapshot of the list, so listeners may
 * register or unregister from inside a callback. The live-room callbacks (speak, bullet comment,
 * kick, room info, link-mic) are not fanned out and only run the interface's default bodies.
 */
package com.bravevo.idolclock.network.notification

import com.bravevo.idolclock.network.SingleConnectSession
import com.bravevo.idolclock.util.XLog
import com.bravevo.service.dto.AddFriendRequest
import com.bravevo.service.dto.BaseLiveData
import com.bravevo.service.dto.BulletComment
import com.bravevo.service.dto.RoomItem
import com.bravevo.service.dto.SpeakRequest
import com.bravevo.service.dto.SpeakResponse
import com.bravevo.service.dto.User
import com.bravevo.service.session.NotificationListener

/**
 * Receives server notifications and forwards them to the registered listeners.
 */
object ServerNotification:NotificationListener {
    const val TAG = "ServerNotification"

    const val TYPE_LIKE = 0
    const val TYPE_LIKE_EACHOTHER = 1

    /**
     * Runs when the object is first touched, so no server notifications arrive here until some
     * code references ServerNotification.
     */
    init {
        SingleConnectSession.registerNotificationListener(this)
    }

    /**
     * This is a plain ArrayList that keeps duplicates, so a listener registered twice is called
     * twice for each notification.
     */
    private var eventList: MutableList<NotificationListener> = ArrayList()

    override fun likeEachOther(user: User?) {
        XLog.i(TAG, "互相喜欢通知")
        // toList() copies the listeners first, so a listener that unregisters itself during the
        // callback does not cause a ConcurrentModificationException.
        for (listener in eventList.toList()) {
            listener.likeEachOther(user)
        }
    }

    override fun receiveLike(count: Int) {
        for (listener in eventList.toList()) {
            listener.receiveLike(count)
        }
    }

    override fun refreshData() {
        for (listener in eventList.toList()) {
            listener.refreshData()
        }
    }

    override fun recommendStar() {
        for (listener in eventList.toList()) {
            listener.recommendStar()
        }
    }

    override fun recommendRemove() {
        for (listener in eventList.toList()) {
            listener.recommendRemove()
        }
    }

    override fun receiveFriendRequest(addFriendRequest: AddFriendRequest) {
        for (listener in eventList.toList()) {
            listener.receiveFriendRequest(addFriendRequest)
        }
        // After the listeners have seen the full request, only its memberId is passed back to the
        // session.
        SingleConnectSession.receiveAddFriendRequest(addFriendRequest.memberId)
    }

    override fun newReward(activityId: String, activityUrl: String) {
        for (listener in eventList.toList()) {
            listener.newReward(activityId, activityUrl)
        }
    }

    /**
     * Calls only the interface's default implementation, so registered listeners never receive
     * this event.
     */
    override fun receiveHostSpeakResponse(speakResponse: SpeakResponse?) {
        super.receiveHostSpeakResponse(speakResponse)
    }

    override fun receiveAudienceSpeakRequest(speakRequest: SpeakRequest?) {
        super.receiveAudienceSpeakRequest(speakRequest)
    }

    override fun receiveLinkMicRespose(isAgree: Boolean) {
        super.receiveLinkMicRespose(isAgree)
    }

    override fun receiveBulletComment(bulletComment: BulletComment?) {
        super.receiveBulletComment(bulletComment)
    }

    override fun receiveHostKickResponse(channelName: String, channelKey: String) {
        super.receiveHostKickResponse(channelName, channelKey)
    }

    override fun receiveKickResponseTx() {
        super.receiveKickResponseTx()
    }

    override fun receiveAudienceEnter(baseLiveData: BaseLiveData?) {
        super.receiveAudienceEnter(baseLiveData)
    }

    override fun receiveRoomInfo(roomItem: RoomItem) {
        super.receiveRoomInfo(roomItem)
    }

    override fun receivePrivateRoomInfo(roomItem: RoomItem) {
        super.receivePrivateRoomInfo(roomItem)
    }

    override fun receiveAudienceLinkMicTx(memberId: String, nickname: String) {
        super.receiveAudienceLinkMicTx(memberId, nickname)
    }

    fun registerEvent(notificationListener: NotificationListener) {
        eventList.add(notificationListener)
    }

    /**
     * Removes a single occurrence, so a listener that was added twice stays registered once.
     */
    fun unregisterEvent(notificationListener: NotificationListener) {
        eventList.remove(notificationListener)
    }
}

/*
 * Declares callbacks for notifications about recommendations, room info, link-mic and speak
 * requests, bullet comments, likes, friend requests, kicks, audience entry and rewards. All
 * methods have empty default bodies, so an implementation overrides only what it handles.
 */
package com.bravevo.service.session

import com.bravevo.service.dto.AddFriendRequest
import com.bravevo.service.dto.BaseLiveData
import com.bravevo.service.dto.BulletComment
import com.bravevo.service.dto.RoomItem
import com.bravevo.service.dto.SpeakRequest
import com.bravevo.service.dto.SpeakResponse
import com.bravevo.service.dto.User

interface NotificationListener {

    fun recommendStar() {

    }

    fun recommendRemove() {

    }

    fun refreshData() {

    }

    fun receiveRoomInfo(roomItem: RoomItem) {

    }

    fun receivePrivateRoomInfo(roomItem: RoomItem) {

    }

    fun receiveLinkMicRespose(isAgree: Boolean) {

    }

    /**
     * Several payloads in this interface are nullable, including speak requests, speak responses,
     * bullet comments, audience entry data and liked users, so an implementation must check them
     * before use.
     */
    fun receiveAudienceSpeakRequest(speakRequest: SpeakRequest?) {

    }

    fun receiveHostSpeakResponse(speakResponse: SpeakResponse?) {

    }

    fun receiveBulletComment(bulletComment: BulletComment?) {

    }

    fun receiveLike(count: Int) {

    }

    fun receiveFriendRequest(addFriendRequest: AddFriendRequest) {

    }

    fun receiveKickResponseTx() {

    }

    /**
     * Channel name and channel key arrive as two plain strings, in that order.
     */
    fun receiveHostKickResponse(channelName: String, channelKey: String) {

    }

    fun receiveAudienceEnter(baseLiveData: BaseLiveData?) {

    }

    fun receiveAudienceLinkMicTx(memberId: String, nickname: String) {

    }

    fun newReward(activityId: String, url: String) {

    }

    fun likeEachOther(user: User?) {

    }
}

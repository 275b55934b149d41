/*
 * Describes one channel and its member; the trailing var fields are nullable and can be changed
 * after construction.
 */
package com.bravevo.service.dto

data class ChannelItem(
    val memberId: String,
    val channelId: String,
    val channelName: String,
    val channelDescription: String,
    val channelUrl: String,
    val memberInfo: ForumMemberInfo?,
    var isUpdate: Int? = 0,
    var likedTimes: String? = null,
    var recommendLikeMe: String? = null,
    var myEvaluate: String? = null,
    var myFriendCnt: String? = null
) {
    /**
     * Only isUpdate == 1 counts; null, 0 or any other value gives false.
     */
    fun haveUpdate(): Boolean {
        return (isUpdate == 1)
    }
}

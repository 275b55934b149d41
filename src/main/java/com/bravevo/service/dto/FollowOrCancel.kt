/*
 * Carries an integer follow-or-cancel type code plus member and channel ids.
 */
package com.bravevo.service.dto

data class FollowOrCancel(
    //关注or取消
    val type: Int,
    //被关注者id
    val followMemberId: String,
    //直播频道id
    val followChannelId: String
)

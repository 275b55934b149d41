package com.bravevo.service.dto

/**
 * 用户信息
 */
data class ForumMemberInfo (
    val memberId:String,
    val nickname:String? ,
    val age: Int? ,
    val sex:String?,
    val headimg: String?,
    val likedTimes:Int?,
    val areaName:String? ,
    val channelId: String?,
    val channelName: String?,
    val channelDescription: String?,
    val channelUrl: String?
)

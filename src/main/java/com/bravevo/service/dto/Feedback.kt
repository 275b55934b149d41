package com.bravevo.service.dto

/**
 * All five fields are non-null Strings; type is free text, not a FeedbackType.
 */
data class Feedback(
    //频道名
    val channelName: String,
    //频道key
    val channelKey: String,
    //对局者id
    val matchMemberId: String,
    //类型
    val type: String,
    //反馈
    val feedback: String
)

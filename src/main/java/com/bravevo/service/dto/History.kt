package com.bravevo.service.dto

//消息历史的消息体
data class History (
    val memberId: String,
    val nickname: String,
    val headimg: String
)

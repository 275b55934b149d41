package com.bravevo.service.dto

// 好友
data class Friend(
    val createtime: Long,
    val bidirection: Boolean,
    val faccid: String,
    val nickname: String,
    val updatetime: Long
)

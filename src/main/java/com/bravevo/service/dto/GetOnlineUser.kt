package com.bravevo.service.dto

//获取单个在线用户
data class GetOnlineUser(
    val lastMemberId: String
)

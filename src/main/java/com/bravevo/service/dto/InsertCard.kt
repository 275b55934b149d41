package com.bravevo.service.dto

//插入卡片系统消息
data class InsertCard(
    val afterMemberId:String,
    val cardType:String
)

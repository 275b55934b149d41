package com.bravevo.service.dto

/**
 * 抢红包请求
 * redPacketMemberId :用户ID
 */
data class ReceiveRedPacket(
    val redPacketMemberId:String)

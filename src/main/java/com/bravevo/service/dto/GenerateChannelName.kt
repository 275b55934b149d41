package com.bravevo.service.dto

//分配频道名
data class GenerateChannelName(
    val memberId:String
)

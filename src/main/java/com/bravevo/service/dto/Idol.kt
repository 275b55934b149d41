package com.bravevo.service.dto

//偶像卡
data class Idol (
    val type: String,
    val idolName:String,
    val idolUrl:String
)

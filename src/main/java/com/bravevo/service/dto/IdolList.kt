package com.bravevo.service.dto

//偶像卡列表
data class IdolList(
    val list:List<Idol>
)

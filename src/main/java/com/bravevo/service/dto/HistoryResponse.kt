package com.bravevo.service.dto

//消息历史列表
data class HistoryResponse (
    val list: List<History>
)

package com.bravevo.service.dto

/**
 * 反馈类型
 */
data class FeedbackType(val type: String)

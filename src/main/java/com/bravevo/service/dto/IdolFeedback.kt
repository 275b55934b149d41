/*
 * Holds one feedback entry: a user's userId, nickname, headImg and content text.
 */
package com.bravevo.service.dto

data class IdolFeedback (
    val userId: String,
    val nickname: String,
    val headImg: String,
    val content: String
)

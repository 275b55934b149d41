/*
 * Pairs a member's User info with a Long disTime value.
 */
package com.bravevo.service.dto

data class AliveUser (
    val memberInfo: User,
    val disTime :Long
)

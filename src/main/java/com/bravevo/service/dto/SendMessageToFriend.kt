/*
 * Holds a friend member id and a type string; equality compares both fields.
 */
package com.bravevo.service.dto

data class SendMessageToFriend(
        val friendMemberId: String,
        val type: String
)

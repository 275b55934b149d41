/*
 * Carries the target member id and the message text for a friend application.
 */
package com.bravevo.service.dto

data class ApplyAddFriend(
        val friendMemberId: String,
        val content: String
)

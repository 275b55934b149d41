/*
 * Answers a friend application for one member, with isAgree held as a String rather than a
 * Boolean.
 */
package com.bravevo.service.dto

data class ApplyAddFriendResult (
        val friendMemberId: String,
        val isAgree: String
)

/*
 * Describes one friend application: the applicant's User, a Long request time and the stated
 * reason.
 */
package com.bravevo.service.dto

data class ApplyFriend (
        val memberInfo: User,
        val requestTime : Long,
        val requestReason : String
)

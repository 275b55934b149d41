/*
 * Immutable holder wrapping one non-null member id string, compared by value.
 */
package com.bravevo.service.dto

data class QueryUserInfo(
    val memberId: String
)

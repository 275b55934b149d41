/*
 * Immutable pair of a recommended member id and an integer client action type.
 */
package com.bravevo.service.dto

data class RecommendAction(
    val recommendMemberId: String,
    val clientActionType: Int
)

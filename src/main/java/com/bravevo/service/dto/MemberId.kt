/*
 * Wraps a single member id string in its own type.
 */
package com.bravevo.service.dto

data class MemberId(
    val memberId:String
)

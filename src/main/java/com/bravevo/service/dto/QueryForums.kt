/*
 * Immutable holder of four strings: sort type, last forum id, type, member id.
 */
package com.bravevo.service.dto

data class QueryForums(
    val sortType: String,
    val lastForumId: String,
    val type:String,
    val memberId:String
)

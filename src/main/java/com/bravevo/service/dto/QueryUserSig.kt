/*
 * Immutable holder of non-null sdkappid, roomid and userid strings, compared by value.
 */
package com.bravevo.service.dto

data class QueryUserSig(
    val sdkappid: String,
    val roomid: String,
    val userid: String
)

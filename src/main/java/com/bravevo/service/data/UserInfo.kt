/*
 * Immutable, Serializable user profile in which only id, ticket, newMember and songList are
 * non-null. Java serialization succeeds only if the songList instance passed in is itself
 * serializable, since the interface makes no promise of that.
 */
package com.bravevo.service.data

import java.io.Serializable

data class UserInfo(
    val id: String,
    val ticket: String,
    val memberBase: String?,
    val headimg: String?,
    val audio: String?,
    val sign: String?,
    val tag: String?,
    val speedup: Int?,
    val audioLength: String?,
    val nickname: String?,
    val sex: Int?,
    val age: Int?,
    val sharedCode: String?,
    val newMember: Boolean,
    val mobile: String?,
    val configuredTopic: Boolean?,
    val songList: List<String>,
    val channelId: String?,
    val channelName: String?,
    val channelDescription: String?,
    val channelUrl: String?
) : Serializable

/*
 * Holds one comment's data as plain strings: ids and nicknames of two members, content and
 * creation time.
 */
package com.bravevo.service.dto

data class ChannelCommentItem(
    val commentId: String,
    val type: String,
    val memberIdA: String,
    val memberIdB: String,
    val memberIdANickName: String,
    val memberIdBNickName: String,
    val content: String,
    val createTime: String
)

/*
 * Holds one comment's id, type, reply target, content and optional commenter profile.
 */
package com.bravevo.service.dto

data class FirstCommentItem(
    //评论id
    val commentId: String,
    //评论类型
    val type: String,
    val replyMemberId: String,
    val content: String,
    val commentMemberInfo: User?
)

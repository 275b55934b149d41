package com.bravevo.service.dto

/**
 * 对象
 */
data class ForumItem (
    val forumId: String,
    val forumTime: String,
    val forumUrl: String,
    val forumUrlList: List<ForumUrl>?,
    var forumContent: String?,
    val isThumbed: Int, //是否点赞
    val thumbedCount: Int,
    val commentCount: Int,
    val memberInfo: ForumMemberInfo,
    val firstComment: FirstCommentItem?
)

/*
 * Request data for a member's forum post: the content text plus a list of forum images.
 */
package com.bravevo.service.dto

data class PrivateForumRequest(
    val memberId: String,
    val forumContent: String,
    val forumUrlList: List<ForumImage>
)

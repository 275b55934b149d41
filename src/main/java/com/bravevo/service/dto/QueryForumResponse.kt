/*
 * Holds a list of forum items together with an integer count of unread items.
 */
package com.bravevo.service.dto

data class QueryForumResponse(val forumList: List<ForumItem>, val unreadQuantity: Int)

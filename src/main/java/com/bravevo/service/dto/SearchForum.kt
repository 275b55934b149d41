/*
 * Holds a forum search's type, channel id and last forum id as immutable strings.
 */
package com.bravevo.service.dto

data class SearchForum(val type: String, val channelId: String, val lastForumId: String)

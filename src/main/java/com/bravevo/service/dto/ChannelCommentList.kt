/*
 * Wraps a list of comment items in one value object.
 */
package com.bravevo.service.dto

data class ChannelCommentList(val commentList: List<ChannelCommentItem>)

/*
 * Forum comment whose commentId, type and replyMemberId stay reassignable after construction.
 */
package com.bravevo.service.dto

data class ChannelComment(val forumId: String, var commentId: String?, var type: String, var replyMemberId: String?,
                          val content: String)

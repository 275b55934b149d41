package com.bravevo.service.dto

/**
 * 图片对象
 */
data class ForumUrl (
    val forumUrl: String
)

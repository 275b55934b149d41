package com.bravevo.service.dto

//对象
data class ForumRequest (
    val forumContent: String,
    val forumUrlList: List<ForumImage>
)

/*
 * Holds a channel forum post; its image URL stays mutable and nullable.
 */
package com.bravevo.service.dto

data class Forum(
    //频道id
    val channelId: String,
    //内容
    val forumContent: String,
    //图片地址
    var forumUrl: String?
)

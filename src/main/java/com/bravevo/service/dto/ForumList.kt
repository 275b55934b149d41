package com.bravevo.service.dto

/**
 * 返回结果
 */
data class ForumList (
    val forumList:List<ForumItem>,
    val memberInfo: ForumMemberInfo,
    val isFollow:String?,//是否关注
    val evaluationCnt:Int?
)

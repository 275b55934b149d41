/*
 * Pairs a read-only list of MemberId with three mutable fields; both counts are strings rather
 * than numbers, and likeMeNickname may be null.
 */
package com.bravevo.service.dto

data class SessionData(
        /**
         * 当前「我」的会话列表
         */
        val memberIdList: List<MemberId>,
        /**
         * 喜欢我的成员昵称
         */
        var likeMeNickname: String?,
        /**
         * 喜欢我的人数
         */
        var likeMeCount: String,
        /**
         * 评价我的人数
         */
        var evaluationWallCount: String

)

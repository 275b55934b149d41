/*
 * Wraps a list of MemberId values in one memberList field.
 */
package com.bravevo.service.dto

data class LikeMeMemberList(
    val memberList:List<MemberId>
)

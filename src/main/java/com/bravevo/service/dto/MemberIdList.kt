/*
 * Wraps a list of MemberId values in one memberIdList field.
 */
package com.bravevo.service.dto

data class MemberIdList(
    val memberIdList:List<MemberId>
)

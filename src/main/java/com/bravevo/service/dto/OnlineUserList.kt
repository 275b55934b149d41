/*
 * Holds one page of users together with a boolean flag that marks the last page.
 */
package com.bravevo.service.dto

data class OnlineUserList(
    val lastPageFlag: Boolean,
    val list: List<User>
)

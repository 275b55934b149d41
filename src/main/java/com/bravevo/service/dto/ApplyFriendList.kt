/*
 * Groups friend applications under the soon2BecomeList field, keeping their list order.
 */
package com.bravevo.service.dto

data class ApplyFriendList (
        val soon2BecomeList: List<ApplyFriend>
)

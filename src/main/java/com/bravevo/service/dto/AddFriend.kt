/*
 * Wraps a single account string in a data class so that it is sent as one named field.
 */
package com.bravevo.service.dto

data class AddFriend(
        val faccid: String//加入人的account

)

/*
 * Wraps a list of AliveUser entries, each pairing a User with its disTime.
 */
package com.bravevo.service.dto

data class AliveUserList (
        val aliveList: List<AliveUser>
)

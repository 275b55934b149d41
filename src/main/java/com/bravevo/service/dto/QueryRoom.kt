/*
 * Immutable holder wrapping a single room number kept as a string.
 */
package com.bravevo.service.dto

data class QueryRoom(
    val roomNumber: String
)

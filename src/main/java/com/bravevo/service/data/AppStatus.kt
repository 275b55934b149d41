/*
 * Immutable value object holding a single integer status type.
 */
package com.bravevo.service.data

data class AppStatus(
    val type: Int
)

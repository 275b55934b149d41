/*
 * Wraps one channel description string as an immutable, non-null value.
 */
package com.bravevo.service.dto

data class UpdateChannelDesc(
        val channelDescription: String
)

/*
 * Wraps one channel name string as an immutable, non-null value.
 */
package com.bravevo.service.dto

data class UpdateChannelName(
        val channelName: String
)

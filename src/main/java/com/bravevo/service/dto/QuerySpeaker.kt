/*
 * Immutable pair of channel name and channel key, both non-null strings.
 */
package com.bravevo.service.dto

data class QuerySpeaker(
    val channelName: String,
    val channelKey: String
)

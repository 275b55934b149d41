/*
 * Mutable record of a channel's name, introduction and id, where every field can be reassigned.
 */
package com.bravevo.service.dto

data class UserChannel(
    var channelName: String,
    var channelIntro: String,
    var channelId: String
)

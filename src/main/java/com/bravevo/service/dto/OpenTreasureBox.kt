/*
 * Holds a channel name and a channel key as a pair of strings.
 */
package com.bravevo.service.dto

data class OpenTreasureBox(
    val channelName: String,
    val channelKey: String
)

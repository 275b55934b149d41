/*
 * Three strings for a channel and content; equality compares all three.
 */
package com.bravevo.service.dto

data class RequestBad(
    val channelName: String,
    val channelKey: String,
    val content: String
)

/*
 * Holds two required strings: a channel name and a channel description.
 */
package com.bravevo.service.dto

data class CreateChannel(val channelName: String, val channelDescription: String)

/*
 * Pairs a channel's key with its name as one immutable value.
 */
package com.bravevo.service.dto

data class Channel(val channelKey: String, val channelName: String)

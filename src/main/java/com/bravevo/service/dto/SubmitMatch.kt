/*
 * Payload sending a match result for a given channel and key.
 */
package com.bravevo.service.dto

data class SubmitMatch(val channelName: String, val channelKey: String, val matchResult: String)

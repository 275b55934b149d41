/*
 * Pairs a channel name with an integer time, both immutable and non-null.
 */
package com.bravevo.service.dto

data class UploadTalkTime(val channelName: String,val time:Int)

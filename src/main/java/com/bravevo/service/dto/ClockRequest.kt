/*
 * Carries idol name, subtype, callingHim and callingMe for a clock request.
 */
package com.bravevo.service.dto

data class ClockRequest(val idolName: String, val subtype: String, val callingHim: String, val callingMe: String)

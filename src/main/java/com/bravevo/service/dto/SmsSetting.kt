/*
 * Holds an SMS type and status, both stored as plain strings.
 */
package com.bravevo.service.dto

data class SmsSetting(val smsType: String, val smsStatus: String)

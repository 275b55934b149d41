/*
 * Wraps a list of SmsSetting; equality compares the lists element by element.
 */
package com.bravevo.service.dto

data class SmsSettingList(val smsList: List<SmsSetting>)

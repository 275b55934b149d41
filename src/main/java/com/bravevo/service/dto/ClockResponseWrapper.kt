/*
 * Wraps a list of ClockResponse items in one object under the field list.
 */
package com.bravevo.service.dto

data class ClockResponseWrapper(val list: List<ClockResponse>)

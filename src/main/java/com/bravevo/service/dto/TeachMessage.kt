/*
 * Teaching message with a numeric type, an image URL and text.
 */
package com.bravevo.service.dto

data class TeachMessage(val type: Int, val imageUrl: String, val text: String)

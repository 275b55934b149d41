/*
 * Links a forum id to a thumbUpDown value, both kept as strings.
 */
package com.bravevo.service.dto

data class ThumbUpDown(val forumId: String, val thumbUpDown: String)

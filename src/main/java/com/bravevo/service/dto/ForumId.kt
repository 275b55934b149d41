/*
 * Wraps one forum post identifier string in an immutable value object.
 */
package com.bravevo.service.dto

data class ForumId(val forumId: String)

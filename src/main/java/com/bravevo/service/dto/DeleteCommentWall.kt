/*
 * Wraps a single required string id in its own object.
 */
package com.bravevo.service.dto

data class DeleteCommentWall(val id: String)

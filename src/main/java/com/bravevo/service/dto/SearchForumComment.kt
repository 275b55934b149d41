/*
 * Immutable one-field value object whose equality depends only on forumId.
 */
package com.bravevo.service.dto

data class SearchForumComment(val forumId: String)

/*
 * Holds a single forum image URL as a non-null string value.
 */
package com.bravevo.service.dto

data class ForumImage(val forumUrl: String)

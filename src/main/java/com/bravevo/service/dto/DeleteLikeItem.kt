/*
 * Wraps one required string id; as a data class, equal ids give equal objects.
 */
package com.bravevo.service.dto

data class DeleteLikeItem(val id: String)

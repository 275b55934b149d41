/*
 * Wraps a single required string field, faccid, in its own object.
 */
package com.bravevo.service.dto

data class DeleteFriend(val faccid: String)

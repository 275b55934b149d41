/*
 * Wraps a list of member moments so the whole list can be passed around as one object.
 */
package com.bravevo.service.dto

data class Moments(
    val list: List<MomentMember>
)

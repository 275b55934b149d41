/*
 * Wraps a single personal label string in a data class.
 */
package com.bravevo.service.dto

data class PersonalIntro(
    val personalLabel: String
)

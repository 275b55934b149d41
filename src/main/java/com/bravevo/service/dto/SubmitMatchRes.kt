/*
 * Response to a match submission, carrying only the jumpTo target.
 */
package com.bravevo.service.dto

data class SubmitMatchRes(val jumpTo: String)

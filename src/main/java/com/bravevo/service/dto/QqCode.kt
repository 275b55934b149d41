/*
 * Wraps a single QQ code string in a data class.
 */
package com.bravevo.service.dto

data class QqCode(val qqCode: String)

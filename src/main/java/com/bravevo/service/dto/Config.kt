/*
 * Holds one key and value pair, both required non-null strings.
 */
package com.bravevo.service.dto

data class Config(val key: String, val value: String)

package com.bravevo.service.dto

/**
 * An uploaded file, reachable at url.
 */
data class Resource(val url: String)

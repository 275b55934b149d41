/*
 * Pairs a version id with a platform id for an update check.
 */
package com.bravevo.service.dto

data class CheckUpdate(val versionId: Int, val platformId: Int)

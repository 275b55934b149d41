/*
 * Holds one test outcome, and implementing java.io.Serializable lets it go through Java
 * serialization.
 */
package com.bravevo.service.dto

import java.io.Serializable

data class TestResult(val resultTitle: String, val resultContent: String, val allPeoplePercentage: String) : Serializable

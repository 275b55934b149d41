/*
 * Pairs an exam key with submitted result values, both carried as plain strings.
 */
package com.bravevo.service.dto

data class TestQuestionSubmit(val examKey: String, val resultValues: String)

/*
 * Carries the id of the member being evaluated together with the text of the evaluation.
 */
package com.bravevo.service.dto

data class AddCommentWall(val beEvaluatedId : String, val evaluationContent : String)

/*
 * Holds a moment's text and an image URL that defaults to null and can be reassigned.
 */
package com.bravevo.service.dto

data class Moment(
    var momentImage01Url:String? = null,
    val momentText:String
)

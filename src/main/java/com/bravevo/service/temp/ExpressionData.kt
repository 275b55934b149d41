/*
 * Carries one expression URL and serializes itself to JSON with Gson.
 */
package com.bravevo.service.temp

import com.google.gson.Gson

data class ExpressionData(
    val url: String
){

    fun toJson():String{
        return Gson().toJson(this)
    }
}

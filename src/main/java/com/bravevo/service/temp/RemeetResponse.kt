/*
 * Generic response wrapper; success means code equals exactly "000000".
 */
package com.bravevo.service.temp

data class RemeetResponse<T>(val code: String, val message: String,val data:T){

    val isSuccess: Boolean get() = code == "000000"
}

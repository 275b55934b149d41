/*
 * Entry point that opens a blocking coroutine scope whose body is empty.
 */
package com.bravevo.util

import kotlinx.coroutines.experimental.runBlocking

fun main(args: Array<String>) = runBlocking {

}

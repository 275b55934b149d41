/*
 * Minimal logger that prints a tag and a value to standard output.
 */
package com.bravevo

object Log {
    fun i(tag: String, content: Any?) {

        // The added newline plus println's own leaves a blank line after each entry.
        println("$tag : $content\n")
    }
}

/*
 * Writes a tag-prefixed line to standard output and flushes it immediately.
 */
package com.bravevo.idolclock.util

object ZLog {
    fun println(tag: String = "ZLog", content: Any) {
        System.out.println("$tag: $content")
        System.out.flush()
    }
}

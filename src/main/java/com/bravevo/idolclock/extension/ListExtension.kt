/*
 * Shuffles the mutable list in place and returns the same instance.
 */
package com.bravevo.idolclock.extension

import java.util.Collections

/**
 * 随机打乱列表顺序 返回原列表
 */
fun <E> MutableList<E>.randomSort(): MutableList<E> {
    Collections.shuffle(this)
    return this
}

// Stand-in for the Anko library's coroutines part (not served): bg runs a block on a background
// pool of kotlinx-coroutines and asReference holds an object weakly.
package org.jetbrains.anko.coroutines.experimental

import kotlinx.coroutines.experimental.CoroutineStart
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.newFixedThreadPoolContext
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

private val bgPool = newFixedThreadPoolContext(2 * Runtime.getRuntime().availableProcessors(), "bg")

/** Runs block on the background pool; await() gives its result or rethrows its exception. */
fun <T> bg(block: () -> T): Deferred<T> = async(bgPool, CoroutineStart.DEFAULT) { block() }

/** A weak reference; calling it gives the object, or throws CancellationException once it is collected. */
class Ref<out T : Any>(obj: T) {
    private val weak = WeakReference(obj)

    operator fun invoke(): T = weak.get() ?: throw CancellationException("The referenced object was collected")
}

fun <T : Any> T.asReference(): Ref<T> = Ref(this)

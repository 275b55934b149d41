/*
 * Runs queued ValidRunnable tasks one at a time on one background thread started when this object
 * is first accessed.
 */
package com.bravevo.service.mq

import java.util.concurrent.ConcurrentLinkedDeque

object WebSocketMessageManager {

    val taskQueue = ConcurrentLinkedDeque<ValidRunnable>()

    private val thread = object : Thread() {
        override fun run() {

            while (true) {
                if (taskQueue.size > 0) {
                    // pop takes the head while addTask appends at the tail, so the oldest task
                    // runs first.
                    val runnable: ValidRunnable = taskQueue.pop()
                    try {
                        runnable.run()
                    } catch (ignored: Exception) {
                    }
                }
                try {
                    // At most one task runs per 5 ms pass.
                    sleep(5)
                } catch (ignored: Exception) {
                }
            }
        }
    }

    init {
        thread.start()
    }

    fun addTask(runnable: ValidRunnable) {
        taskQueue.add(runnable)
    }
}

/*
 * Runs the code lambda only if run() starts within validTime ms of createTime; later calls just
 * log and skip it.
 */
package com.bravevo.service.mq

import com.bravevo.Log

/**
 * 当前执行有效性
 */
class ValidRunnable @JvmOverloads constructor(
    var createTime: Long = System.currentTimeMillis()
) : Runnable {
    /**
     * Lifetime in milliseconds: 10000.
     */
    var validTime = 1000 * 10L
    var code: () -> Unit = {}

    override fun run() {
        val time: Long = System.currentTimeMillis() - createTime
        if (time > validTime) {//表示,在超过一定时间环境后,当前的时机已不适宜执行,直接将任务失效
            Log.i("EffectiveRunnable", "在 $time s 后执行，已经失效!")
            return
        }
        code()
    }
}

package com.bravevo.idolclock.network.async

/**
异常处理
 */
enum class ExceptionHandleType {
    LOG, //记录发生异常
    TOAST, //弹出Toast
    /**
     * THROUGH rethrows; the other three all stop the exception here.
     */
    THROUGH, //异常向上抛
    /**
     * Named NULL, but it is an ordinary enum constant, not a null value.
     */
    NULL //什么也不做
}

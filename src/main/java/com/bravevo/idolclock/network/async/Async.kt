/*
 * Wraps coroutine launching on the Android UI dispatcher and turns Retrofit responses and
 * RemeetResponse results into either a value or a thrown Exception. Network calls run on a
 * background pool through bg, and can show a loading indicator on the UI thread before the
 * blocking execute and dismiss it afterwards. A typical path starts a call in the background,
 * awaits it inside an asyncUI block, and then passes it through dealFailed. dealFailed checks HTTP
 * success first, then the body's isSuccess flag, and reacts according to ExceptionHandleType.
 */
package com.bravevo.idolclock.network.async

import com.bravevo.idolclock.base.BaseActivity
import com.bravevo.idolclock.base.BaseFragment
import com.bravevo.idolclock.network.RemeetService
import com.bravevo.idolclock.`object`.Global
import com.bravevo.idolclock.`object`.IdolClockUser
import com.bravevo.idolclock.ui.LoadingDialog
import com.bravevo.idolclock.util.XLog
import com.bravevo.service.temp.RemeetResponse
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.CoroutineStart
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import okhttp3.ResponseBody
import org.jetbrains.anko.coroutines.experimental.asReference
import org.jetbrains.anko.coroutines.experimental.bg
import retrofit2.Call
import retrofit2.Response

/**
 * Runs block as a Deferred on the UI dispatcher, so it can touch views and await background work
 * without blocking the main thread.
 */
fun <T> asyncUI(
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> T
): Deferred<T> = async(UI, start, block)

/**
 * Same as asyncUI, but any Exception has its stack trace printed and is then rethrown, so the
 * Deferred still completes exceptionally.
 */
fun <T> asyncUiWithTryCatch(
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> T
): Deferred<T> = asyncUI(start) {
    try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
        throw e
    }
}

/**
 * Awaits the response and returns its body on an HTTP success; otherwise it hands the error body
 * to block first and then throws an Exception carrying the error text.
 */
suspend fun <T : Response<R>, R : Any?> Deferred<T>.handleException(block: (ResponseBody) -> Unit): R {
    val response = await()

    if (response.isSuccessful) {
        return response.body()
    } else {
        block(response.errorBody())
        println("--------------throw exception")
        throw Exception(response.errorBody().string())
    }
}

/**
 * With the default NULL handleType, a failure falls to the else branch and throws. LOG and TOAST
 * report msg if given, else the error body text, before throwing. THROUGH instead returns a new
 * instance made by reflection, which needs a no-argument constructor on T.
 */
private inline fun <reified T> Response<T>.dealError(handleType: ExceptionHandleType = ExceptionHandleType.NULL,
                                                     msg: String? = null): T? {
    if (isSuccessful) {
        return body()
    }
    when (handleType) {
        ExceptionHandleType.LOG -> {
            val s = msg ?: errorBody().string()
            XLog.i(s)
            throw Exception(errorBody().string())
        }
        ExceptionHandleType.TOAST -> {
            val s = msg ?: errorBody().string()
            Global.toast(s)
            throw Exception(errorBody().string())
        }
        ExceptionHandleType.THROUGH -> {
            // The reified T is what lets T::class be read at runtime here.
            return T::class.java.newInstance()
        }
        else -> {
            throw Exception(errorBody().string())
        }
    }
}

/**
 * This variant lets the caller inspect the error body before the exception is thrown.
 */
private fun <T> Response<T>.dealError(block: (ResponseBody) -> Unit): T? {
    if (!isSuccessful) {
        block(errorBody())
        throw Exception(errorBody().string())
    }
    return body()
}

/**
 * Only unsuccessful bodies are examined; a successful one is returned unchanged so that calls can
 * be chained. THROUGH is the only mode that returns a failed response instead of throwing.
 */
fun <T> RemeetResponse<T>.dealFailed(handleType: ExceptionHandleType = ExceptionHandleType.NULL): RemeetResponse<T> {
    if (!isSuccess) {
        // these codes clear the saved token
        when (code) {
            "888888" -> {
                IdolClockUser.TOKEN = ""
                throw Exception(message)
            }
            "777777" -> {
                IdolClockUser.TOKEN = ""
                throw Exception(message)
            }
        }
        // This is reached only for codes other than the two above.
        when (handleType) {
            ExceptionHandleType.LOG -> {
                XLog.i(message)
                throw Exception(message)
            }
            ExceptionHandleType.TOAST -> {
                Global.toast(message)
                throw Exception(message)
            }
            ExceptionHandleType.THROUGH -> {
            }
            else -> throw Exception(message)
        }
    }
    return this
}

/**
 * Unlike the handleType version, only "888888" resets the token here, and block runs on every
 * other failure before the exception is thrown.
 */
fun <T> RemeetResponse<T>.dealFailed(block: (RemeetResponse<T>) -> Unit): RemeetResponse<T> {
    if (isSuccess) {
        return this
    }
    when (code) {
        "888888" -> {
            IdolClockUser.TOKEN = ""
            throw Exception(message)
        }
    }

    block(this)
    throw Exception(message)
}


/**
 * Handles both layers. A non-success HTTP response is dealt with by handleType, and the body then
 * goes through the RemeetResponse dealFailed with the same handleType. Under THROUGH, an HTTP
 * failure becomes an empty RemeetResponse that the second stage then judges by its isSuccess.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Response<RemeetResponse<T>>.dealFailed(handleType: ExceptionHandleType = ExceptionHandleType.NULL,
                                                               msg: String? = null): RemeetResponse<T> {
    val body = if (isSuccessful) {
        this.body()
    } else {
        when (handleType) {
            ExceptionHandleType.LOG -> {
                val s = errorBody().string()
                XLog.i(s)
                throw Exception(s)
            }
            ExceptionHandleType.TOAST -> {
                val s = errorBody().string()
                Global.toast(s)
                throw Exception(s)
            }
            ExceptionHandleType.THROUGH -> {
                RemeetResponse::class.java.newInstance() as RemeetResponse<T>
            }
            else -> {
                throw Exception(errorBody().string())
            }
        }
    }
    return body.dealFailed(handleType)
}

/**
 * Builds the call and runs it synchronously inside bg so the UI thread stays free. Showing and
 * dismissing the loading view are posted with runOnUiThread because views may only be touched
 * there. Exceptions from execute never reach the caller.
 */
private inline fun <T> BaseActivity.remeetService(showLoading: Boolean = false,
                                                  noinline block: (RemeetService) -> Call<RemeetResponse<T>>): Deferred<Response<RemeetResponse<T>>> {
    return bg {
        val call = block(RemeetService)
        if (showLoading) {
            this@remeetService.runOnUiThread {
                this@remeetService.showLoading()
            }
        }
        try {
            val response = call.execute()
            // The indicator is dismissed on both the success path and the failure path, so it
            // cannot stay on screen.
            if (showLoading) {
                this@remeetService.runOnUiThread {
                    this@remeetService.dismissLoading()
                }
            }
            response
        } catch (e: Exception) {
            if (showLoading) {
                this@remeetService.runOnUiThread {
                    this@remeetService.dismissLoading()
                }
            }
            XLog.e(e.toString())

            // a failed call is turned into a 499 error response
            Response.error<RemeetResponse<T>>(499, ResponseBody.create(null, "error"))
        }
    }
}

/**
 * Delegates to the hosting activity, so the loading view shown is the activity's.
 */
private fun <T> BaseFragment.remeetService(showLoading: Boolean = false,
                                           block: (RemeetService) -> Call<RemeetResponse<T>>): Deferred<Response<RemeetResponse<T>>> {
    return baseActivity.remeetService(showLoading, block)
}

/**
 * Without a dialog, the call simply executes in the background. With one, show and dismiss are
 * launched as UI coroutines from the background thread. Unlike remeetService, an exception is
 * rethrown after dismissing, so awaiting the result will throw.
 */
suspend fun <T> Call<T>.executeOnBg(loading: LoadingDialog? = null): Deferred<Response<T>> {
    return if (loading == null) {
        bg {
            execute()
        }
    } else {
        // the dialog is only held through a weak reference
        val loadingRef = loading.asReference()
        fun show() = asyncUI {
            loadingRef().show()
        }
        fun dismiss() = asyncUI {
            loadingRef().dismiss()
        }
        bg {
            show()
            try {
                val result = execute()
                dismiss()
                result
            } catch (e: Exception) {
                dismiss()
                throw e
            }
        }
    }
}

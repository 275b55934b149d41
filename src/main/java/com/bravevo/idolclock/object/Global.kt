/*
 * Holds the Application for app-wide access. init must be called before application or toast is
 * used, otherwise reading the lateinit property throws UninitializedPropertyAccessException.
 */
package com.bravevo.idolclock.`object`

import android.annotation.SuppressLint
import android.app.Application

import kotlin.jvm.JvmStatic

import org.jetbrains.anko.toast

@SuppressLint("StaticFieldLeak")
object Global {
    lateinit var application: Application
        private set
    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }
    fun toast(message: String) {
        application.toast(message)
    }
}

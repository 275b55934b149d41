/*
 * A modal AlertDialog that shows a RotateLoading spinner from R.layout.dialog_loading. Both
 * constructors turn off cancelling by back press and by outside touch. The one-argument
 * constructor applies R.style.DialogTheme. The content view is set in onCreate, which the platform
 * runs during the first show(). That is why the spinner is looked up and started only after
 * super.show(), and stopped again in dismiss().
 */
package com.bravevo.idolclock.ui

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog

import com.bravevo.idolclock.R
import com.victor.loading.rotate.RotateLoading

class LoadingDialog:AlertDialog {
    constructor(context: Context) : super(context, R.style.DialogTheme) {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
    }

    override fun show() {
        super.show()
        // The !! throws if the layout has no view with id loading.
        findViewById<RotateLoading>(R.id.loading)!!.start()
    }

    // A dialog never shown has no spinner to stop.
    override fun dismiss() {
        super.dismiss()
        findViewById<RotateLoading>(R.id.loading)?.stop()
    }
}

package com.bravevo.idolclock.extension

import com.bravevo.idolclock.`object`.Global

// 字符串
fun Int.resourceString(vararg formatArgs: Any?): String {
    // The receiver must be a string resource id. It is formatted with the application resources.
    return Global.application.resources.getString(this,*formatArgs)!!
}

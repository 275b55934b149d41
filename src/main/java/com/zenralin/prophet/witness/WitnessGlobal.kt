/*
 * Holds the Context shared by witnesses. init must run before any witness reads context, and it
 * also registers the network receiver.
 */
package com.zenralin.prophet.witness

import android.annotation.SuppressLint
import android.content.Context
import com.zenralin.prophet.witness.network.NetworkReceiver

@SuppressLint("StaticFieldLeak")

/*
 * 集中初始化Context，各证人都自己实现注册广播
 */
object WitnessGlobal {
    lateinit var context: Context
        private set

    fun init(context: Context) {
        WitnessGlobal.context = context
        NetworkReceiver.register(context)
    }
}

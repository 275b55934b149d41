/*
 * Builds one HttpProxyCacheServer on first access, with a disk cache capped at 1024*1024*300 =
 * 314,572,800 bytes; Global.init must run first.
 */
package com.bravevo.idolclock.`object`

import com.danikula.videocache.HttpProxyCacheServer

object HttpFileCache {
    val proxy = HttpProxyCacheServer.Builder(Global.application)
            .maxCacheSize((1024 * 1024 * 300).toLong()) // 300 MB for cache
            .build()
}

/*
 * Queues error reports and delivers them from a background thread. failed logs a message at the
 * level held in flag, then queues a task with the text, a timestamped file under logPath and a
 * runnable that writes that file. Every ten seconds the thread walks the queue: it tries the
 * string hook first, writes and offers the file only when that fails, and then drops the task.
 * initPath must run before failed, since it sets logPath and starts the thread.
 */
package com.zenralin.prophet.historian

import com.zenralin.prophet.Prophet
import com.zenralin.prophet.log.XLog
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 竹简保存类 负责在本地存储错误信息
 */
class BambooSlipKeeper {
    private lateinit var logPath : String
    private var dirFile : File? = null
    /**
     * A concurrent queue lets failed add tasks from any thread while the worker iterates and
     * removes; its weakly consistent iterator sees a task added mid-pass either now or on the next
     * pass.
     */
    private var taskQueue : Queue<RunnableWrapper> = ConcurrentLinkedQueue<RunnableWrapper>()

    var flag : Int = XLog.E

    /**
     * 初始化错误日志保存路径
     */
    fun initPath(path:String) {
        this.logPath = path
        val f = File(logPath)
        if (!f.exists()) {
            f.mkdirs()
        }
        this.dirFile = f

        // Each call to initPath starts another worker thread over the same queue.
        initUploadThread()
    }

    /**
     * 初始化上传线程
     * 在这个线程中请求接口上传错误文件
     */
    private fun initUploadThread() {
        try {
            val thread = Thread(Runnable {
                while (true) {
                    taskQueue.forEach {
                        // The file is written only when the string upload fails, and is then
                        // offered as a file upload. The task is removed either way, even when the
                        // write or an upload hook throws, so nothing is retried and the thread
                        // goes on.
                        try {
                            if (!Prophet.uploadErrorString(it.content)) {
                                XLog.i("Upload error string failed, try to write it to local file...")
                                it.runnable.run()
                                if (!Prophet.uploadFile(it.file)) {
                                    XLog.e("Upload file failed")
                                } else {
                                    XLog.i("Upload file success")
                                }
                            } else {
                                XLog.i("Upload error string success!")
                            }
                        } catch (e: Exception) {
                            XLog.e("Keeping or uploading the error failed: $e")
                        }
                        // 移除要删除的任务
                        taskQueue.remove(it)
                    }
                    // The loop has no exit, so between passes the thread sleeps 10 * 1000 = 10000
                    // ms and keeps running.
                    Thread.sleep(10 * 1000)
                }
            })
            thread.start()
        } catch (e : Exception) {

        }
    }

    /**
     * 按flag指定的等级打印错误信息，并将其加入待上传队列
     */
    fun failed(message: String) {
        XLog.printLog(flag, Prophet.TAG, message)
        writeLogToBamboo(message)
    }

    /**
     * 将错误信息封装为写入日志文件的任务并加入队列
     */
    private fun writeLogToBamboo(log: String) {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val time = format.format(Date())
        // The file is named by a timestamp to the second, as "yyyy-MM-dd HH:mm:ss.txt", so two
        // reports in the same second share one file.
        val logFile = File(logPath + File.separator + time + ".txt")
        val fileData = time + "\n\n" + log
        taskQueue.add(RunnableWrapper(Runnable { logToFile(fileData, logFile) }, logFile, fileData))
    }

    /**
     * 将传入的错误写入到本地文件中
     */
    private fun logToFile(log: String, f: File) {
        if (!f.parentFile.exists()) {
            f.parentFile.mkdirs()
        }
        // createNewFile returns false if the file exists, and FileOutputStream then truncates it,
        // so the later report replaces the earlier text.
        f.createNewFile()
        FileOutputStream(f).use {
            it.write(log.toByteArray(Charsets.UTF_8))
            XLog.i("Log has been write to file!")
        }

    }

}

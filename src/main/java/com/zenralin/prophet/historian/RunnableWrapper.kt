/*
 * Holds one queued report: the task that writes the file, the target file and the report text.
 */
package com.zenralin.prophet.historian

import java.io.File

class RunnableWrapper(val runnable: Runnable,val file : File, val content:String)

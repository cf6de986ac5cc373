/*
 * Appends lines of debug text to a log file at filesDir/debug_dir/logs.txt in app-private storage.
 * The file path is resolved once, on the first write, through the companion helper. Each write
 * opens the file, appends to it and closes it, and any I/O error is printed and dropped instead of
 * thrown.
 */
package com.cysalix.weather.rainbow.ai.data.debug

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

class DebugFileWriter @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val logFile: File by lazy { getLogFile(context) }

    fun writeFileOnInternalStorage(body: String) {
        val writer: BufferedWriter = try {
            FileOutputStream(logFile, true)
                .writer()
                .buffered()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        try {
            // use closes the writer even when write fails, and closing flushes the buffer so the
            // line reaches the file.
            writer.use {
                it.write(body)
                it.newLine()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val FILE_DIR = "debug_dir"
        private const val FILE_NAME = "logs.txt"

        fun getLogFile(@ApplicationContext context: Context): File {
            val dir = File(context.filesDir, FILE_DIR)
            if (!dir.exists()) dir.mkdir()
            return File(dir, FILE_NAME)
        }
    }
}

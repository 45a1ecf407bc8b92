/*
 * Reads, writes, deletes and checks named files in the app's primary external files directory,
 * logging through the supplied logger. A context must be attached with attachContext before any
 * call can find that directory, and clearContext drops it again. Each operation resolves the
 * directory anew, so attaching or clearing takes effect on the next call. IOExceptions in loading
 * and saving are logged rather than thrown.
 */
package localfile

import android.content.Context
import androidx.core.content.ContextCompat
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticLogger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

open class LocalFileManager(private val log: DiagnosticLogger) {
    /**
     * Null until attachContext sets it; without it deleteFile and saveFile do nothing and
     * fileExists returns false.
     */
    private var context: Context? = null
    private val tag: String = "FileManager"

    // Path of the app's primary external files directory, or null without a context
    private fun resolveStorageDirectory(): String? {
        context?.let {
            // Index 0 is the primary external storage; its entry can be null when that storage is
            // unavailable, which gives a null path.
            return ContextCompat.getExternalFilesDirs(it, null)[0]?.path
        }
        log.warning("Local File manager was called without provided context", tag)
        return null
    }

    open fun deleteFile(name: String) {
        resolveStorageDirectory()?.let { outDirStr ->
            val file = File(outDirStr, name)
            // A missing file is skipped, and the result of delete is ignored, so a failed delete
            // goes unreported.
            if (file.exists()) {
                file.delete()
            }
        }
    }

    fun clearContext() {
        context = null
    }

    open fun loadFile(name: String): ByteArray? {
        try {
            val outDirStr = resolveStorageDirectory()
            val file = File(outDirStr, name)

            // The array is sized from the file length; a missing file has length 0 and then makes
            // FileInputStream throw FileNotFoundException, an IOException, so the method returns
            // null.
            val size = file.length().toInt()
            val bytes = ByteArray(size)
            val fileReader = FileInputStream(file)
            val fs = BufferedInputStream(fileReader)
            try {
                fs.read(bytes, 0, bytes.size)
            } finally {
                // Closes the buffered stream first and then the underlying one, and does so even
                // when read throws.
                with(fs) {
                    close()
                }
                with(fileReader) {
                    close()
                }
            }
            log.info("loaded file $name from local storage", tag)
            return bytes
        } catch (e: IOException) {
            log.error("load file error: ${e.message} ${e.stackTraceToString()}", tag)
            return null
        }
    }

    /**
     * Only stores the context used to locate the directory; it writes nothing.
     */
    fun attachContext(context: Context) {
        this.context = context
    }

    open fun fileExists(name: String): Boolean {
        // Comparing with true turns the null from an unresolved directory into false.
        return resolveStorageDirectory()?.let { outDirStr ->
            File(outDirStr, name).exists()
        } == true
    }

    open fun saveFile(name: String, savedFile: ByteArray) {
        try {
            resolveStorageDirectory()?.let {
                val outDir = File(it)
                // Creates the directory when absent; mkdir makes only that last level.
                if (!outDir.exists()) {
                    outDir.mkdir()
                }

                val file = File(outDir, name)
                // An existing file is deleted first so the new bytes fully replace it.
                if (file.exists()) {
                    file.delete()
                }

                val fileWriter = FileOutputStream(file.path)
                val bw = BufferedOutputStream(fileWriter)
                try {
                    bw.write(savedFile)
                } finally {
                    with(bw) {
                        close()
                    }
                    with(fileWriter) {
                        close()
                    }
                }
                log.info("saved file $name in local storage", tag)
            }
        } catch (e: IOException) {
            // The failure is only logged, so callers get no signal that nothing was saved.
            log.error("save file error: ${e.message} ${e.stackTraceToString()}", tag)
        }
    }
}

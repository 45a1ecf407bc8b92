package files

import java.io.File
import java.io.IOException

/**
 * Reads and writes a file's whole content as bytes. Failures are thrown as IOException, so
 * callers decide how to handle a missing or unreadable file.
 */
interface FileContentProvider {

    @Throws(IOException::class)
    fun read(file: File): ByteArray

    /**
     * Same as [read].
     */
    @Throws(IOException::class)
    fun readData(file: File): ByteArray = read(file)

    /**
     * Replaces the file's content with data.
     */
    @Throws(IOException::class)
    fun writeData(data: ByteArray, file: File)
}

/*
 * Backs the byte reads and writes with Kotlin's File.readBytes and File.writeBytes.
 */
package files

import java.io.File

/**
 * [FileContentProvider] on the file system.
 */
class FileContentProviderImpl : FileContentProvider {

    override fun read(file: File): ByteArray = file.readBytes()

    override fun writeData(data: ByteArray, file: File) {
        // writeBytes replaces any existing content in full rather than appending.
        file.writeBytes(data)
    }
}

/*
 * Holds no state and creates a new java.io, zip, Android Uri or FileProvider object on each call.
 * Because these are instance methods, callers can swap in another instance, while the real work
 * stays in the platform classes. Callers own any stream, writer or zip file that is returned and
 * must close it.
 */
package com.telvivel.welvirix.app.utils.providers

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.zip.ZipFile

/**
 * A thin wrapper of File and related Java classes.
 */
@RuntimeAnnotation
class FileUtils {
    fun fileExists(pathToFile: String) = File(pathToFile).exists()

    fun resolveFile(parent: File, childPath: String) = File(parent, childPath)

    fun fileFromPath(filePath: String) = File(filePath)

    fun fileFromParentPath(parentPath: String, childPath: String) = File(parentPath, childPath)

    fun getCacheDir(context: Context): File = context.cacheDir

    fun getFilesDir(context: Context): File = context.filesDir

    fun newBufferedReader(inputStream: InputStream) = BufferedReader(InputStreamReader(inputStream))

    /**
     * FileWriter creates the file if it is missing. With the default append false, an existing
     * file is truncated.
     */
    @Throws(IOException::class, FileNotFoundException::class, SecurityException::class)
    fun newBufferedWriter(outputFile: File, append: Boolean = false) = BufferedWriter(FileWriter(outputFile, append))

    @Throws(FileNotFoundException::class)
    fun openFileInputStream(path: String) = FileInputStream(path)

    /**
     * FileProvider rejects files that lie outside the paths configured for the authority.
     */
    fun getUriForFile(context: Context, authority: String, file: File): Uri =
        FileProvider.getUriForFile(context, authority, file)

    /**
     * Produces a file scheme Uri, unlike the content Uri built by getUriForFile.
     */
    fun getUriFromFile(file: File): Uri = Uri.fromFile(file)

    @Throws(IOException::class)
    fun openZipFile(file: File) = ZipFile(file)
}

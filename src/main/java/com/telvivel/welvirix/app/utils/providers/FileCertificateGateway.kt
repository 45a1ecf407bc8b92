package com.telvivel.welvirix.app.utils.providers

import android.content.Context
import java.io.File
import java.io.IOException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

/**
 * Gateway for parsing and writing certificate and associated file data.
 */
interface FileCertificateGateway {

    /**
     * Returns a certificate parsed from the given string.
     */
    @Throws(IOException::class, CertificateException::class)
    fun parseCertificate(certificate: String): X509Certificate?

    /**
     * Returns a raw byte array representing the file content of a certificate.
     */
    @Throws(IOException::class)
    fun readCertificate(context: Context, path: String): ByteArray

    /**
     * Returns bytes from a raw file.
     */
    fun readFileBytes(file: File): ByteArray?

    /**
     * Deletes the given file.
     */
    fun deleteFile(file: File): Boolean

    /**
     * Writes a collection of files to a single temporary file.
     */
    @Throws(IOException::class)
    fun generateTempMergedFile(
        context: Context,
        name: String,
        suffix: String,
        files: List<File?>?
    ): File

    /**
     * Writes a byte array to a file.
     */
    fun writeBytesToFile(data: ByteArray, file: File): Boolean

    /**
     * Writes a string to a temporary file.
     */
    @Throws(IOException::class)
    fun generateTempFile(
        context: Context,
        name: String,
        suffix: String?,
        content: String
    ): File
}

/*
 * Implements the certificate and file gateway. Every operation but deletion is forwarded unchanged
 * to the aliased utility class, so that class decides the parsing, asset reading and temp-file
 * behaviour. This class keeps no state of its own.
 */
package com.telvivel.welvirix.app.utils.providers

import android.content.Context
import com.telvivel.welvirix.app.utils.FileUtils as FileCertificateUtils
import java.io.File
import java.io.IOException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

/**
 * Default implementation for the file certificate gateway.
 */
class FileCertificateGatewayImpl : FileCertificateGateway {

    @Throws(IOException::class, CertificateException::class)
    override fun parseCertificate(certificate: String): X509Certificate? = FileCertificateUtils.loadCertificate(certificate)

    @Throws(IOException::class)
    override fun readCertificate(context: Context, path: String): ByteArray = FileCertificateUtils.readAssetBytes(context, path)

    override fun readFileBytes(file: File): ByteArray? = FileCertificateUtils.readFileBytes(file)

    /**
     * Deletes directly on the File, with no exception thrown. It returns false when nothing was
     * removed, for example when the file does not exist.
     */
    override fun deleteFile(file: File): Boolean = file.delete()

    /**
     * The null list and the null entries are passed through as they are, and the utility class
     * decides how to handle them.
     */
    @Throws(IOException::class)
    override fun generateTempMergedFile(context: Context, name: String, suffix: String, files: List<File?>?): File =
        FileCertificateUtils.writeTempFileFromFiles(context, name, suffix, files)

    override fun writeBytesToFile(data: ByteArray, file: File): Boolean = FileCertificateUtils.saveBytesToFile(data, file)

    @Throws(IOException::class)
    override fun generateTempFile(context: Context, name: String, suffix: String?, content: String): File = FileCertificateUtils.writeTempFile(context, name, suffix, content)

}

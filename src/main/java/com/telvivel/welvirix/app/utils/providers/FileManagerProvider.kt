/*
 * Lets callers obtain a FileManager through an interface that can be substituted.
 */
package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.services.filemanagement.FileManager

interface FileManagerProvider {
    fun getFileManager(): FileManager
}

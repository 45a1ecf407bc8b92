/*
 * Returns the FileManager held by the AppBootstrapper singleton, looked up on each call instead of
 * stored.
 */
package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.services.filemanagement.FileManager

class FileManagerProviderImpl : FileManagerProvider {
    override fun getFileManager(): FileManager = AppBootstrapper.getInstance().fileManager
}

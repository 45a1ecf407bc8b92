package com.telvivel.welvirix.app.services.imageloading.sources

import android.app.Application
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.utils.providers.FileManagerProvider
import com.telvivel.welvirix.app.utils.providers.FileUtils
import java.io.IOException
import app.logging2.loggerOf
import rx.Scheduler
import rx.Single
import rx.SingleSubscriber
import rx.schedulers.Schedulers

private const val DEMO_APPLIANCE_DIR = "demo_mode/appliances/%s"
private const val DEMO_APPLIANCE_FILE_PATH = "demo_mode/appliances/%s/%s"
private const val ASSET_FILE_URI = "file:///android_asset/demo_mode/appliances/%s/%s"
private const val JPG_FILE_NAME = "%s.jpg"
private const val MEDIA_TYPE = "media"
private const val CAMERA_TYPE = "camera"

class DemoModeImageSource(
    private val application: Application,
    private val accountSource: AccountSource,
    private val fileManagerProvider: FileManagerProvider,
    private val fileProvider: FileUtils,
    private val ioScheduler: Scheduler = Schedulers.io()): ImageSource {

    /**
     * Copy a demo mode asset file into the account media directory.
     *
     * @param account The owner of the files.
     * @param imagePath The path of the asset file.
     * @param filename The filename to use within the account directory.
     */
    private fun copyAssetToFile(account: Account, imagePath: String, filename: String): String? {
        val fileManager = fileManagerProvider.getFileManager()
        val accountMediaDirectory = fileManager.getAccountFilesDirectory(account)
        val destinationFile = fileProvider.resolveFile(accountMediaDirectory, filename)

        try {

            // Both streams are closed even if copying throws. An existing destination file is
            // overwritten.
            application.assets.open(imagePath).use { inputStream ->
                destinationFile.outputStream().use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            return destinationFile.path

        } catch (e: IOException) {
            loggerOf(this).error("An exception occurred while copying the asset file (file path: '$imagePath', exception message: ${e.message}')")
        }

        return null
    }

    /**
     * Subscriber in charge of obtaining the local file and emit it by the corresponding [SingleSubscriber].
     *
     * @param imageId The ID of the image.
     * @param path The path to look up the images directories.
     * @param filename The image filename to return.
     * @param parentDirectory The parent directory, e.g.: media or camera.
     * @param isMediaStoreSupported Whether the asset is copied into the account media directory.
     * @param emitter The given [SingleSubscriber] where the file path will be emitted.
     */
    private fun subscribeImage(imageId: String,
                               path: String,
                               filename: String,
                               parentDirectory: String,
                               isMediaStoreSupported: Boolean,
                               emitter: SingleSubscriber<in String?>) {
        // The copy target is the account's media directory, so with no account this emits null
        // rather than an error.
        accountSource.getAccount()?.let { account ->
            val files = listAssets(path)
            var uriString: String? = null

            // Only an exact filename match in the listed folder yields a URI. Otherwise null is
            // emitted.
            if (files.contains(filename)) {
                uriString = String.format(ASSET_FILE_URI, parentDirectory, filename)
            }

            // With media store support the asset URI is replaced by the copied file's path. If
            // copying fails, null is emitted even though the asset exists.
            if (uriString != null && isMediaStoreSupported) {
                val assetFilePath = String.format(DEMO_APPLIANCE_FILE_PATH, parentDirectory, filename)
                uriString = copyAssetToFile(account, assetFilePath, filename)
            }

            emitter.onSuccess(uriString)
        } ?: run {
            loggerOf(this).error("Cannot read the image file with ID '$imageId' because there is no account available at the moment")
            emitter.onSuccess(null)
        }
    }

    /**
     * Returns a list of String containing the filenames according the given path.
     */
    private fun listAssets(path: String): Array<String> {

        try {

            // A null listing counts as empty, so the lookup falls through to null.
            return application.assets.list(path) ?: emptyArray()

        } catch (e: IOException) {
            loggerOf(this).error("An exception occurred while listing assets filenames (path: '$path', exception message: '${e.message}')")
        }

        return emptyArray()
    }

    override fun fetch(imageId: String, isMediaStoreSupported: Boolean): Single<String?> {

        val filename = String.format(JPG_FILE_NAME, imageId)
        // The flag picks the asset folder. For imageId "abc" and true, this looks for "abc.jpg"
        // under "demo_mode/appliances/media".
        val parentDirectory = if (isMediaStoreSupported) MEDIA_TYPE else CAMERA_TYPE
        val path = String.format(DEMO_APPLIANCE_DIR, parentDirectory)

        // Listing and copying assets is blocking I/O, so it runs on the io scheduler when
        // subscribed.
        return Single
            .create<String?> { emitter -> subscribeImage(imageId, path, filename, parentDirectory, isMediaStoreSupported, emitter) }
            .subscribeOn(ioScheduler)
    }
}

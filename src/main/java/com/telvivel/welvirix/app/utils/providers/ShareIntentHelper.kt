/*
 * Builds intents for sharing files and choosing apps. getShareIntent starts from
 * AppSettingsProvider's share intent and, given a preview image, attaches it as ClipData via
 * createPreviewClipData; the broadcast PendingIntent targets ShareFileBroadcastReceiver. No state
 * is held between calls.
 */
package com.telvivel.welvirix.app.utils.providers

import android.app.PendingIntent
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.telvivel.welvirix.app.services.broadcastreceiver.ShareFileBroadcastReceiver
import com.telvivel.welvirix.app.utils.AppSettingsProvider
import com.telvivel.welvirix.app.utils.Injectable
import app.logging2.loggerOf
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

@Injectable
open class ShareIntentHelper {
    /**
     * Logs and returns null on failure, so a missing preview never blocks the share.
     */
    private fun createPreviewClipData(
        context: Context,
        imageFile: File,
    ): ClipData? {
        var fileUri: Uri? = null
        try {
            fileUri =
                FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider",
                    imageFile,
                )

            return ClipData.newUri(context.contentResolver, null, fileUri)
        } catch (cause: FileNotFoundException) {
            loggerOf(this).info(cause.localizedMessage ?: "clipDataPreviewImage FileNotFoundException")
        } catch (cause: IOException) {
            loggerOf(this).info(cause.localizedMessage ?: "clipDataPreviewImage IOException")
        } catch (cause: IllegalArgumentException) {
            loggerOf(this).info(cause.localizedMessage ?: "clipDataPreviewImage IllegalArgumentException")
        }
        return null
    }

    fun createOpenAppChooser(
        action: String,
        category: String,
        flags: Int,
        title: String?,
    ): Intent {
        val intent =
            Intent(action).apply {
                addCategory(category)
                addFlags(flags)
            }
        return Intent.createChooser(intent, title)
    }

    fun getShareIntent(
        context: Context,
        file: File,
        mimeType: String,
        previewImageFile: File? = null,
    ): Intent? {
        // Returns null when createShareIntent does; if the preview fails, clipData is set to null.
        return AppSettingsProvider.createShareIntent(context, file, mimeType)?.apply {
            if (previewImageFile != null) {
                clipData = createPreviewClipData(context, previewImageFile)
            }
        }
    }

    fun createShareReceiverPendingIntent(
        context: Context,
        requestCode: Int,
    ): PendingIntent? {
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            Intent(context, ShareFileBroadcastReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }
}

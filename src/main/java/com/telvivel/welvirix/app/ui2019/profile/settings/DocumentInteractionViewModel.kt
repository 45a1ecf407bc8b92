/*
 * Shows a text document in a settings screen and can share it. The state flow starts in a loading
 * state. Once collected, it reads the file at contentFilePath line by line on defaultDispatcher
 * and emits one finished state holding those lines. When sharing is on, the read also rebuilds
 * contentText. getSharedFileUri later writes contentText to a cache file and turns that file into
 * a content URI, so the shared text matches the file only after the state flow has finished
 * reading.
 */
package com.telvivel.welvirix.app.ui2019.profile.settings

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.logging2.loggerOf
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.providers.FileManagerProvider
import com.telvivel.welvirix.app.utils.providers.FileUtils
import com.telvivel.welvirix.app.utils.runOrLogNull
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.io.use

@RuntimeAnnotation
class DocumentInteractionViewModel(
    application: Application,
    private val fileManagerProvider: FileManagerProvider,
    private val fileProvider: FileUtils,
    @StringRes titleResId: Int,
    contentText: String?,
    private val contentFilePath: String?,
    private val shareAvailable: Boolean,
    private val defaultDispatcher: CoroutineDispatcher,
    private val runningInUnitTest: Boolean = false
) : BaseViewModel(application) {

    private var contentText: String? = contentText

    /**
     * With WhileSubscribed and no timeout, the read stops when the last collector leaves and runs
     * again on the next subscription.
     */
    val state = flow {
        emit(
            DocumentInteractionViewState(
                actionBarTitleId = titleResId,
                shareAvailable = shareAvailable,
                showLoader = false,
                documentText = contentText,
                fileItems = getDocumentTextList()
            )
        )
    }.flowOn(defaultDispatcher).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), DocumentInteractionViewState(actionBarTitleId = titleResId, shareAvailable = shareAvailable, showLoader = true))

    /**
     * Returns null when there is no path. Otherwise it returns a list, which may be empty or
     * partial if reading failed or was cancelled.
     */
    private suspend fun getDocumentTextList(): List<String>? {
        val outList = contentFilePath?.let {
            ArrayList<String>().also { list ->
                withContext(defaultDispatcher) {
                    kotlin.runCatching {
                        val inputStream = fileProvider.openFileInputStream(contentFilePath)
                        inputStream.use {
                            fileProvider.newBufferedReader(it)
                                .use { bufferedReader ->
                                    val allText = StringBuilder()
                                    // The loop ends at end of file, when readLine returns null, or
                                    // once the coroutine is cancelled, keeping the lines read so
                                    // far.
                                    do {
                                        val text = bufferedReader.readLine()

                                        if (text != null) {
                                            // The joined text is built only when sharing is
                                            // available; for example, lines "a" and "b" give
                                            // "a\nb\n".
                                            if (shareAvailable) {
                                                allText.append(text)
                                                allText.append('\n')
                                            }
                                            list.add(text)
                                        }

                                        if (runningInUnitTest) {
                                            delay(1)
                                        } else {
                                            delay(0)
                                        }
                                    } while (isActive && text != null)
                                    // Runs only when reading finished without throwing; with
                                    // sharing off, this leaves contentText empty.
                                    contentText = allText.toString()
                                }
                        }
                    }.getOrElse {
                        // The error is logged and swallowed, so the caller still receives whatever
                        // lines were read before the failure.
                        loggerOf(this).error("Failed to read document text")
                    }
                }
            }
        }
        return outList
    }

    /**
     * Each collection rewrites the shared file from the current contentText, writing no bytes when
     * it is null.
     */
    fun getSharedFileUri() = flow {
        val fileManager = fileManagerProvider.getFileManager()

        val res = fileManager.writeBytes(
            (contentText ?: "").toByteArray(),
            "logFile",
            FileManager.CacheType.EXTERNAL
        )

        val file = fileManagerProvider.getFileManager().getFile("logFile", FileManager.CacheType.EXTERNAL)

        // The URI uses the "<package name>.fileprovider" authority. Null is emitted if the write
        // reported failure, the file lookup returned null, or building the URI threw.
        val uriForFile =
            if (file != null && res) {
                runOrLogNull("Could not get UriForFile") {
                    with(getApplication<Application>()) {
                        fileProvider.getUriForFile(
                            this,
                            "$packageName.fileprovider",
                            file
                        )
                    }
                }
            } else {
                null
            }
        emit(uriForFile)
    }.flowOn(defaultDispatcher)
}

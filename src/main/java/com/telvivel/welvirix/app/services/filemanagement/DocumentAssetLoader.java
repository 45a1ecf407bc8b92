/*
 * Downloads documents over HTTP, writes them to external cache storage and reports the result on
 * the event bus. download runs fetch, a skip check, storeDownload, a second skip check, and then
 * posts a ShowPdfEvent through postFileReady or an error dialog through handleError. A rejection
 * at any stage skips the later stages and reaches handleError. getOrDownload returns an already
 * stored file without a request, or else fetches and saves the file under the given names. It
 * posts nothing and ignores skips. skippedKeys is the state shared between skip and the checks in
 * download.
 */
package com.telvivel.welvirix.app.services.filemanagement;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowPdfEvent;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.error.InternalErrorCode;
import com.telvivel.welvirix.app.services.http.HttpResponse;
import com.telvivel.welvirix.app.services.http.HttpService;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData;
import com.telvivel.welvirix.app.utils.ErrorCodeUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.ContextInfoProvider;

import java.io.File;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Deferred;
import org.jdeferred.DoneFilter;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import app.properties.ReadableProperty;

public class DocumentAssetLoader {

    private final Context context;
    private final ResourceHelper resources;
    private final EventBus eventBus;
    private final ReadableProperty<Account> accountProvider;
    private final FileManager fileManager;
    private final SecureKeyValueStore dataStore;
    private final HttpService httpClient;
    private final ContextInfoProvider contextInfoProvider;
    /**
     * Source paths marked by skip. A path marked while no download of it is running stays here
     * until the next download of that path, which it then cancels.
     */
    private final HashSet<String> skippedKeys = new HashSet<>();

    public DocumentAssetLoader(Context context, ResourceHelper resources,
                                EventBus eventBus, ReadableProperty<Account> accountProvider,
                                FileManager fileManager, SecureKeyValueStore dataStore,
                                @NonNull HttpService httpClient, @NonNull ContextInfoProvider contextInfoProvider) {
        this.context          = context;
        this.resources        = resources;
        this.eventBus         = eventBus;
        this.accountProvider  = accountProvider;
        this.fileManager      = fileManager;
        this.dataStore        = dataStore;
        this.httpClient       = httpClient;
        this.contextInfoProvider   = contextInfoProvider;
    }

    /**
     * Pairs the downloaded bytes with the source path they came from, not a local path, so
     * saveToStorage derives the destination from the source path.
     */
    public static class DownloadResult {
        public final String path;
        public final byte[] data;

        public DownloadResult(String path, byte[] data) {
            this.path = path;
            this.data = data;
        }
    }

    /**
     * The mark is only seen at the settle checks in download, so a request already sent still
     * completes. Its file is not written if the mark is seen after fetch, and not posted if it is
     * seen after the write.
     */
    public void skip(String filePath) {
        skippedKeys.add(filePath);
    }

    @SuppressWarnings("UnusedReturnValue")
    public Promise<String, Error, Float>
    getOrDownload(String sourcePath, String outputDirectory, String outputFileName) {
        // Uses the same buildFilePath arguments as saveToStorage, so a file saved earlier with the
        // same directory, name and source is found here.
        String localPath = fileManager.buildFilePath(outputDirectory, outputFileName, sourcePath);
        if (fileManager.fileExists(localPath, FileManager.CacheType.EXTERNAL)) {
            return new DeferredObject<String, Error, Float>().resolve(localPath).promise();
        }
        // This chain has no skip checks and no fail handler, so an error reaches only the caller
        // of the returned promise.
        return fetch(sourcePath)
                .then((DonePipe<DownloadResult, String, Error, Float>) result -> storeWithNames(outputDirectory, outputFileName, result));
    }

    @SuppressWarnings("UnusedReturnValue")
    public Promise<String, Error, Float>
    download(String sourcePath) {
        // Both checks are needed: the first stops before writing if skip came before or during the
        // request, the second stops before posting if skip came during the write.
        return fetch(sourcePath)
                .then((DonePipe<DownloadResult, DownloadResult, Error, Float>) result -> settleResult(sourcePath, result))
                .then((DonePipe<DownloadResult, String, Error, Float>) this::storeDownload)
                .then((DonePipe<String, String, Error, Float>) localPath -> settleName(sourcePath, localPath))
                .then(this::postFileReady, this::handleError);

    }

    /**
     * Passes the payload on, or rejects with null once if the path was skipped in the meantime.
     */
    private <T> Promise<T, Error, Float> settle(String sourcePath, T payload) {
        Deferred<T, Error, Float> deferred = new DeferredObject<>();
        if (skippedKeys.contains(sourcePath)) {
            // Null marks a cancellation rather than a real Error. handleError posts nothing for it.
            deferred.reject(null);
            // Since the key is gone, the later check in the same download passes and the next
            // download of this path runs normally.
            skippedKeys.remove(sourcePath);
        } else {
            deferred.resolve(payload);
        }
        return deferred.promise();
    }

    public Promise<DownloadResult, Error, Float>
    fetch(String sourcePath) {
        return httpClient.executeGet(sourcePath, accountProvider.get(),
                        fileManager, resources, dataStore, eventBus, null)
                .then((DoneFilter<HttpResponse, DownloadResult>) response -> toDownloadResult(sourcePath, response));
    }

    private static DownloadResult toDownloadResult(String sourcePath, HttpResponse response) {
        // readBody gives the contents of the response's file when it has one, otherwise the
        // in-memory body, and may be null.
        return new DownloadResult(sourcePath, response.readBody());
    }

    private Promise<String, Error, Float>
    storeWithNames(String outputDirectory, String outputFileName, DownloadResult result) {
        return saveToStorage(result, outputDirectory, outputFileName);
    }

    private Promise<DownloadResult, Error, Float>
    settleResult(String sourcePath, DownloadResult result) {
        return settle(sourcePath, result);
    }

    private Promise<String, Error, Float>
    settleName(String sourcePath, String localPath) {
        return settle(sourcePath, localPath);
    }

    public Promise<String, Error, Float> storeDownload(@NonNull DownloadResult downloadResult) {
        return saveToStorage(downloadResult, null, null);
    }

    public Promise<String, Error, Float>
    saveToStorage(@NonNull DownloadResult downloadResult,
                  @Nullable String outputDirectory,
                  @Nullable String outputFileName) {
        Deferred<String, Error, Float> deferred = new DeferredObject<>();
        // Both names are needed for the named layout. If either is null, the path is resolved from
        // the source path alone, which is what storeDownload gets by passing two nulls.
        String destinationPath = (outputDirectory != null && outputFileName != null)
                ? fileManager.buildFilePath(outputDirectory, outputFileName, downloadResult.path)
                : fileManager.resolvePath(downloadResult.path);
        if (fileManager.writeBytes(downloadResult.data, destinationPath, FileManager.CacheType.EXTERNAL)) {
            deferred.resolve(destinationPath);
        } else {
            // handleError shows this code as it is, while other errors are replaced by a generic
            // download error.
            deferred.reject(Error.fromInternalCode(InternalErrorCode.DOCUMENT_ASSET_STORAGE_FAILED, resources));
        }
        return deferred.promise();
    }

    public void handleError(Error error) {
        Error display = error;
        // A storage failure is shown unchanged. Any other non-null error is replaced with the
        // no-network code when the region check fails, and otherwise with the other-reason code. A
        // null error, as from a skip, leaves display null, so no dialog is posted.
        if (!ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.DOCUMENT_ASSET_STORAGE_FAILED.getValue())) {
            if (error != null && !contextInfoProvider.isRegionAllowed(context)) {
                display = Error.fromInternalCode(InternalErrorCode.DOCUMENT_ASSET_DOWNLOAD_FAILED_NO_NETWORK, resources);
            } else {
                display = (error != null) ? Error.fromInternalCode(InternalErrorCode.DOCUMENT_ASSET_DOWNLOAD_FAILED_OTHER_REASON, resources) : null;
            }
        }
        if (display != null) { postError(display); }
    }

    public void postFileReady(String localPath) {
        // Looks in external cache storage, where saveToStorage wrote the file.
        File pdfFile = fileManager.getFile(localPath, FileManager.CacheType.EXTERNAL);
        eventBus.post(new ShowPdfEvent(pdfFile));
    }

    private void postError(Error error) {
        eventBus.post(new ShowAlertDialogEvent(new ErrorAlertDialogData(error)));
    }
}

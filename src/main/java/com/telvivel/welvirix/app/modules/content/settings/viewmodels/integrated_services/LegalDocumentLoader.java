/*
 * Fetches a service's terms-of-service and data-protection PDFs on demand and asks the UI, over
 * the event bus, to show one of them. showDocument is the entry point: when no target files are
 * held, it creates them, asks the REST client for the two PDF URLs, downloads both in parallel and
 * then opens the requested one. The state shared between calls is the two target files and the
 * last download promise. A download still in flight is reused rather than restarted. Any failure
 * clears the files, so the next request starts from scratch, and posts an error alert.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.integrated_services;

import android.content.ActivityNotFoundException;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowPdfEvent;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.error.InternalErrorCode;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.http.HttpRequest;
import com.telvivel.welvirix.app.services.http.HttpResponse;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.rest.data.IntegratedServiceLegalResponse;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.io.File;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Deferred;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DefaultDeferredManager;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MasterProgress;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

public class LegalDocumentLoader {
    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(LegalDocumentLoader.class);

    /**
     * Derived once from the service name with dots turned into underscores, e.g.
     * "IntegratedServices.Nest" gives "IntegratedServices_Nest_tos.pdf" and
     * "IntegratedServices_Nest_dpt.pdf".
     */
    private final String tosFileName;
    private final String dptFileName;
    private final ResourceHelper resources;
    private final RestClient restClient;
    private final EventBus eventBus;
    @NonNull
    private final FileManager fileManager;
    private final Account account;
    private final String serviceName;
    /**
     * Non-null from createFiles until clearFiles, and that is all hasFiles checks, so a file can
     * be held before its download has finished.
     */
    private File tosFile;
    private File dptFile;
    /**
     * Kept so that a second showDocument call made while the first download is pending waits on
     * that download.
     */
    private Promise downloadPromise;
    private final SecureKeyValueStore datastore;

    public LegalDocumentLoader(ResourceHelper resources, RestClient restClient, EventBus eventBus, @NonNull FileManager fileManager, Account account, String nameById, SecureKeyValueStore datastore) {
        this.resources = resources;
        this.restClient = restClient;
        this.eventBus = eventBus;
        this.fileManager = fileManager;
        this.account = account;
        this.serviceName = nameById;
        dptFileName = nameById.replace('.', '_') + "_dpt.pdf";
        tosFileName = nameById.replace('.', '_') + "_tos.pdf";
        this.datastore = datastore;
    }

    /**
     * Both files live in the external cache under the fixed names. If either lookup yields null,
     * onLegalResponse rejects with FILE_NOT_FOUND.
     */
    private void createFiles() {
        tosFile = fileManager.getFile(tosFileName, FileManager.CacheType.EXTERNAL);
        dptFile = fileManager.getFile(dptFileName, FileManager.CacheType.EXTERNAL);
    }

    /**
     * The response is piped into onLegalResponse, so the returned promise settles only after both
     * PDF downloads settle, or as soon as the URL request fails.
     */
    private Promise<Object, com.telvivel.welvirix.app.services.error.Error, Float> downloadLegalData() {
        return restClient.getIntegratedServiceLegal(serviceName)
                .then((DonePipe) ((DonePipe<IntegratedServiceLegalResponse, Object, Object, Object>) this::onLegalResponse));
    }

    /**
     * Runs in the foreground and writes the response body into targetFile rather than keeping it
     * in memory.
     */
    private Promise<HttpResponse, com.telvivel.welvirix.app.services.error.Error, Float> downloadPdf(String url, File targetFile) {
        HttpRequest httpRequest = HttpRequest.create(url, account, fileManager, resources, datastore, eventBus);

        return httpRequest
                .setDownloadFile(targetFile)
                .setBackgroundExecution(false)
                .executeDefault();
    }

    private boolean hasFiles() {
        return dptFile != null && tosFile != null;
    }

    /**
     * Three outcomes: with a response and both files, both PDFs download at once and the joint
     * result, failure or progress is mapped. With a missing file it rejects with FILE_NOT_FOUND.
     * With a null response it rejects with FILE_DOWNLOAD_FAILED. The file check is tested before
     * the response check.
     */
    private Promise onLegalResponse(IntegratedServiceLegalResponse r) {
        if (r != null && tosFile != null && dptFile != null) {
            return new DefaultDeferredManager().when(
                downloadPdf(r.getTosData().getPdfURL(), tosFile), downloadPdf(r.getDptData().getPdfURL(), dptFile))
                .then(
                    LegalDocumentLoader::collectResults,
                    this::toError,
                    LegalDocumentLoader::toProgress
                );
        } else if (tosFile == null || dptFile == null) {
            LOG.info("While downloading {} legal data the files to store the pdfs could not be created.", serviceName);
            return new DeferredObject<>()
                    .reject(com.telvivel.welvirix.app.services.error.Error.fromInternalCode(InternalErrorCode.FILE_NOT_FOUND, resources));
        } else {
            LOG.info("While downloading {} legal data the returned result containing the pdf urls was empty.", serviceName);
            return new DeferredObject<>()
                    .reject(com.telvivel.welvirix.app.services.error.Error.fromInternalCode(InternalErrorCode.FILE_DOWNLOAD_FAILED, resources));
        }
    }

    /**
     * The resolved value in file is not used; the tos flag alone picks the file. Whether the
     * reader throws ActivityNotFoundException depends on what the event bus subscriber does
     * synchronously inside post.
     */
    private Promise openPdf(boolean tos, Object file) {
        Deferred<Object, Object, Object> deferred = new DeferredObject<>();

        try {
            eventBus.post(new ShowPdfEvent(tos ? tosFile : dptFile));
            deferred.resolve(null);
        } catch (ActivityNotFoundException e) {
            deferred.reject(com.telvivel.welvirix.app.services.error.Error.fromInternalCode(InternalErrorCode.NO_PDF_READER_ON_DEVICE, resources));
        }

        return deferred.promise();
    }

    private void postError(com.telvivel.welvirix.app.services.error.Error error) {
        eventBus.post(new ShowAlertDialogEvent(new ErrorAlertDialogData(error)));
    }

    /**
     * The files are cleared before the alert is posted, so a retry from the dialog triggers a
     * fresh download.
     */
    private void handleError(com.telvivel.welvirix.app.services.error.Error error) {
        clearFiles();
        postError(error);
    }

    /**
     * Keeps an app Error from either download as is; any other reject value becomes
     * FILE_DOWNLOAD_FAILED.
     */
    private com.telvivel.welvirix.app.services.error.Error toError(OneReject e) {
        Object reject = e.getReject();

        if (reject instanceof com.telvivel.welvirix.app.services.error.Error) {
            return (com.telvivel.welvirix.app.services.error.Error) reject;
        } else {
            return com.telvivel.welvirix.app.services.error.Error.fromInternalCode(InternalErrorCode.FILE_DOWNLOAD_FAILED, resources);
        }
    }

    /**
     * Offsets the finished count by one, e.g. getDone() of 0 reports 1.0.
     */
    private static Float toProgress(MasterProgress p) {
        return (float) (p.getDone() + 1);
    }

    private static Object collectResults(MultipleResults results) {
        return results;
    }

    /**
     * Does not cancel a running download or delete anything on disk. It only forces the next
     * showDocument to create the files and download again.
     */
    public void clearFiles() {
        dptFile = null;
        tosFile = null;
    }

    /**
     * tos true opens the terms of service, false the data protection statement.
     */
    public void showDocument(boolean tos) {

        Promise promise;

        // No files means never downloaded, cleared after an error, or cleared by a refresh.
        if (!hasFiles()) {
            LOG.debug("{} legal data not yet downloaded. Trigger download.", serviceName);
            createFiles();
            downloadPromise = downloadLegalData();
            promise = downloadPromise;
        } else if (downloadPromise != null && downloadPromise.isPending()) {
            // A download is still running, so wait for it before opening the file.
            promise = downloadPromise;
        } else {
            // Both files are already downloaded, so the chain resolves immediately and opens the
            // cached PDF without any network call.
            promise = (new DeferredObject<>().resolve(tos ? tosFile : dptFile)).promise();
        }

        promise
                .then((DonePipe<Object, Object, Object, Object>) fi -> openPdf(tos, fi))
                .fail(error -> handleError((com.telvivel.welvirix.app.services.error.Error) error));
    }

}

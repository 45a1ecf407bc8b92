/*
 * Opens a service's terms-of-service or data-protection PDF. Each open first asks for write access
 * to external storage. It then reuses a download still in progress, resolves at once if the two
 * file targets already exist, or creates the targets and downloads both PDFs together. It then
 * posts a FileArg for the chosen file on the event bus. Any failure resets the shared file and
 * download state through clearFiles and shows an error dialog, and the repeated-permission error's
 * proceed button runs the whole flow again with a rationale.
 */
package com.telvivel.welvirix.app.modules.content.settings.amazondash;

import android.content.ActivityNotFoundException;
import android.os.Handler;
import android.os.Looper;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.FileArg;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.http.CachedResponse;
import com.telvivel.welvirix.app.services.http.HttpRequest;
import com.telvivel.welvirix.app.services.permissions.Permission;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.rest.data.IntegratedServiceLegalResponse;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Deferred;
import org.jdeferred.DoneFilter;
import org.jdeferred.DonePipe;
import org.jdeferred.FailFilter;
import org.jdeferred.ProgressFilter;
import org.jdeferred.Promise;
import org.jdeferred.impl.DefaultDeferredManager;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MasterProgress;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LegalDocumentOpener {
    /**
     * Tag under which the error dialog is posted.
     */
    private static final String ERROR_ALERT_TAG = "OPEN_PDF_ERROR_ALERT";

    private static final Logger LOGGER = LoggerFactory.getLogger(LegalDocumentOpener.class);

    private final ResourceHelper resourceHelper;
    private final ServiceApi serviceApi;
    private final EventBus eventBus;
    private final FileStorage fileStorage;
    private final Account account;
    private final PermissionService permissionService;
    private final String serviceId;

    /**
     * Target file names derived from the service id with dots replaced.
     */
    private final String dptFileName;
    private final String tosFileName;
    /**
     * Null until prepareFiles runs; they are set before the download finishes.
     */
    private File dptFile;
    private File tosFile;
    /**
     * Combined download of both PDFs, kept so that an open during a running download waits on it
     * instead of starting another one.
     */
    private Promise<Object, ServiceError, Float> pendingDownload;

    public LegalDocumentOpener(ResourceHelper resourceHelper,
                               ServiceApi serviceApi,
                               EventBus eventBus,
                               FileStorage fileStorage,
                               Account account,
                               PermissionService permissionService,
                               String serviceId) {

        this.resourceHelper = resourceHelper;
        this.serviceApi = serviceApi;
        this.eventBus = eventBus;
        this.fileStorage = fileStorage;
        this.account = account;
        this.permissionService = permissionService;
        this.serviceId = serviceId;

        // For example, service id "a.b" gives "a_b_dpt.pdf" and "a_b_tos.pdf".
        dptFileName = serviceId.replace('.', '_') + "_dpt.pdf";
        tosFileName = serviceId.replace('.', '_') + "_tos.pdf";
    }

    /**
     * true opens the terms of service and false the data-protection document; the first attempt
     * asks without a rationale.
     */
    public void open(boolean tos) {
        openWithPermission(tos, false);
    }

    /**
     * Forgets the file targets and the download, so the next open prepares and downloads afresh.
     */
    public void clearFiles() {
        dptFile = null;
        tosFile = null;
        pendingDownload = null;
    }

    private void openWithPermission(boolean tos, boolean showRationale) {
        // The granted Boolean is never inspected; the chain continues whenever the permission
        // promise resolves, and only a rejection goes to the fail handler.
        permissionService.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", Permission.WRITE_EXTERNAL_STORAGE, showRationale)
                .then((DonePipe<Boolean, Object, Object, Object>) ignored -> {
                    Promise legalDocumentsReady;
                    // The pending check must come first, because prepareFiles sets both files
                    // before the download ends, so filesReady alone could resolve with incomplete
                    // files.
                    if (pendingDownload != null && pendingDownload.isPending()) {
                        legalDocumentsReady = pendingDownload;
                    } else if (filesReady()) {
                        // The resolved file is not used by the next step, which reads the field
                        // again.
                        legalDocumentsReady = new DeferredObject<>().resolve(tos ? tosFile : dptFile).promise();
                    } else {
                        LOGGER.debug("{} legal data not yet downloaded. Trigger download.", serviceId);
                        // prepareFiles must run first, since downloadLegalDocuments rejects when
                        // either target field is null.
                        prepareFiles();
                        pendingDownload = downloadLegalDocuments();
                        legalDocumentsReady = pendingDownload;
                    }
                    return legalDocumentsReady;
                })
                .then((DonePipe<Object, Object, Object, Object>) ignored -> {
                    // An ActivityNotFoundException thrown while posting the FileArg becomes a
                    // NO_PDF_READER_ON_DEVICE error.
                    Deferred deferred = new DeferredObject();
                    try {
                        eventBus.post(new FileArg(tos ? tosFile : dptFile));
                        deferred.resolve(null);
                    } catch (ActivityNotFoundException e) {
                        deferred.reject(ServiceError.fromErrorCode(ErrorCode.NO_PDF_READER_ON_DEVICE, resourceHelper));
                    }
                    return deferred.promise();
                })
                .fail(error -> {
                    // Resetting here makes a retry start over; the rejection is cast to
                    // ServiceError for the dialog.
                    clearFiles();
                    showError((ServiceError) error, tos);
                });
    }

    private Promise<Object, ServiceError, Float> downloadLegalDocuments() {
        // Fetches the service's legal metadata and then downloads both PDFs from the URLs it
        // contains.
        return serviceApi.fetchIntegratedLegal(serviceId)
                .then((DonePipe) (DonePipe<IntegratedServiceLegalResponse, Object, ServiceError, Float>) result ->
                {
                    // If either target file is null, the step rejects with FILE_NOT_FOUND without
                    // downloading.
                    if (tosFile != null && dptFile != null) {
                        if (result != null) {
                            // Both downloads run together. Progress is reported as the finished
                            // count plus one, so when one of the two is done it reports 2.0.
                            return new DefaultDeferredManager()
                                    .when(downloadPdf(result.getTosData().getPdfURL(), tosFile),
                                            downloadPdf(result.getDptData().getPdfURL(), dptFile))
                                    .then((DoneFilter<MultipleResults, Object>) results -> results,
                                            (FailFilter<OneReject, ServiceError>) reject -> {
                                                // A ServiceError from a failed download is passed
                                                // through; any other rejection becomes
                                                // FILE_DOWNLOAD_FAILED.
                                                Object obj = reject.getReject();
                                                return obj instanceof ServiceError ? (ServiceError) obj : ServiceError.fromErrorCode(ErrorCode.FILE_DOWNLOAD_FAILED, resourceHelper);
                                            }, (ProgressFilter<MasterProgress, Float>) progress -> (float) progress.getDone() + 1);
                        } else {
                            // A null metadata response rejects with FILE_DOWNLOAD_FAILED.
                            LOGGER.error("While downloading {} legal data the returned result containing the pdf urls was empty.", serviceId);
                            return new DeferredObject<Object, ServiceError, Float>().reject(ServiceError.fromErrorCode(ErrorCode.FILE_DOWNLOAD_FAILED, resourceHelper));
                        }
                    } else {
                        LOGGER.error("While downloading {} legal data the files to store the pdfs could not be created.", serviceId);
                        return new DeferredObject<Object, ServiceError, Float>().reject(ServiceError.fromErrorCode(ErrorCode.FILE_NOT_FOUND, resourceHelper));
                    }
                });
    }

    /**
     * True once prepareFiles has run, which does not mean the download has finished.
     */
    private boolean filesReady() {
        return dptFile != null && tosFile != null;
    }

    private void prepareFiles() {
        // Both documents are placed in the external storage location, which is why open asks for
        // the storage permission.
        tosFile = fileStorage.getFile(tosFileName, FileStorage.FileLocation.EXTERNAL);
        dptFile = fileStorage.getFile(dptFileName, FileStorage.FileLocation.EXTERNAL);
    }

    private Promise<CachedResponse, ServiceError, Float> downloadPdf(String downloadUrl, File downloadDestination) {
        // Each PDF is requested with the account and written to the given destination file.
        return HttpRequest.get(downloadUrl, account, fileStorage, resourceHelper, permissionService)
                .setDownloadFile(downloadDestination, true)
                .setUseThreadPool(false)
                .execute();
    }

    private void showError(ServiceError error, boolean tos) {
        // The dialog shows the error's own title and message.
        AlertViewFragment.Builder builder = ((TextAlertDialog.Factory) new TextAlertDialog.Factory()
                .setTitle(error.getTitle()))
                .setMessage(error.getMessage());

        // Only the repeated-permission error gets two buttons: cancel at index 0 and proceed at
        // index 1.
        if (error.getCode() == ErrorCode.PERMISSION_REQUESTED_MULTIPLE_TIMES.getCode()) {
            builder.setButtonNames(new String[]{resourceHelper.getString(R.string.permissions_multiple_request_alertview_confirmation_button_cancel),
                    resourceHelper.getString(R.string.permissions_multiple_request_alertview_confirmation_button_proceed)});
        }

        ButtonTapListener buttonListener = (buttonIndex, alphaDialog) -> {
            // Proceed retries the same document with showRationale set to true.
            if (buttonIndex == 1 && error.getCode() == ErrorCode.PERMISSION_REQUESTED_MULTIPLE_TIMES.getCode()) {
                openWithPermission(tos, true);
            }
        };

        // Post the error dialog on the main thread after a short delay.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> eventBus.post(new DialogConfig(builder, ERROR_ALERT_TAG, buttonListener)),
                200);
    }
}

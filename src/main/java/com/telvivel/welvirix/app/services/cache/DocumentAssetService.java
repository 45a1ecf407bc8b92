/*
 * Downloads a named document over HTTP, writes its bytes to external storage once storage
 * permission is granted, and either posts the saved file on the event bus or shows an error
 * dialog. Errors at every step are ServiceError values, so a rejection from downloading,
 * permission or saving flows down the same promise chain. resolveDocumentPath gives back an
 * already stored copy without downloading, and handleDownloadError turns every failure except a
 * storage failure into a no-network or other-reason download error. Error dialogs are not shown
 * here directly: a DialogConfig is posted on the event bus from the main thread.
 */
package com.telvivel.welvirix.app.services.cache;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.FileArg;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.http.CachedResponse;
import com.telvivel.welvirix.app.services.http.HttpRequest;
import com.telvivel.welvirix.app.services.http.HttpResponse;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.permissions.Permission;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.util.NetworkUtils2;
import com.telvivel.welvirix.app.util.RegistrationIntents;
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
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.koin.java.KoinJavaComponent;

public class DocumentAssetService {
    /**
     * Tag of the DialogConfig posted by showErrorAlert for download, storage and permission errors
     * alike.
     */
    public static final String openPdfErrorAlertTag = "OPEN_PDF_ERROR_ALERT";

    /**
     * Pairs the requested document name with the downloaded bytes, so the saving step can use the
     * same name for the file.
     */
    public static class DocumentContent {
        public final String name;
        public final byte[] content;

        public DocumentContent(String name, byte[] content) {
            this.name = name;
            this.content = content;
        }
    }

    private final ObservableValue<Account> daoProvider;
    private final Context context;
    private final FileStorage documentStorage;
    private final ResourceHelper resources;
    private final PermissionService permissionService;
    private final EventBus eventBus;

    public DocumentAssetService(Context context, ResourceHelper resources, EventBus eventBus, ObservableValue<Account> daoProvider, FileStorage documentStorage, PermissionService permissionService) {
        this.context = context;
        this.resources = resources;
        this.eventBus = eventBus;
        this.daoProvider = daoProvider;
        this.documentStorage = documentStorage;
        this.permissionService = permissionService;
    }

    /**
     * Downloads the document with the given name, stores it on external storage and posts the stored file on the event bus
     */
    public void openDocument(final String documentName) {
        // saveDocument runs only after a successful download, and shareDocument receives the path
        // that saveDocument resolved. A rejection from either step skips the rest and reaches
        // handleDownloadError.
        downloadDocument(documentName)
                .then((DonePipe<DocumentContent, String, ServiceError, Float>) this::saveDocument)
                .then(this::shareDocument, this::handleDownloadError);
    }

    /**
     * The account is read from daoProvider each time this is called, so each request uses
     * whichever account is current at that moment.
     */
    public Promise<DocumentContent, ServiceError, Float> downloadDocument(String documentName) {
        // The response body is wrapped together with the requested name, so the saved file later
        // takes the same name that was used to fetch it.
        // A failed download is reported as a download failure; handleDownloadError shows no other
        // detail of it.
        return HttpRequest.create(documentName, daoProvider.get(), AppBootstrapper.getInstance().getFileManager(), resources,
                        KoinJavaComponent.get(SecureKeyValueStore.class), eventBus)
                .setBackgroundExecution(false)
                .executeDefault().then((DoneFilter<HttpResponse, DocumentContent>) response -> new DocumentContent(documentName, response.readBody()),
                        (FailFilter<com.telvivel.welvirix.app.services.error.Error, ServiceError>) error -> ServiceError.fromErrorCode(ErrorCode.DOCUMENT_ASSET_DOWNLOAD_FAILED_OTHER_REASON, resources));
    }

    public Promise<String, ServiceError, Float> resolveDocumentPath(String documentName, String folder, String subFolder) {
        // Example: the folder, subFolder and documentName are combined by buildPath into the same
        // path that saveDocumentContent writes to, so a later call finds the earlier copy.
        String path = documentStorage.buildPath(folder, subFolder, documentName);
        // The existence check needs no storage permission, so a cached copy resolves right away
        // with no permission prompt.
        if (!documentStorage.exists(path, FileStorage.FileLocation.EXTERNAL)) {
            return downloadDocument(documentName)
                    .then((DonePipe<DocumentContent, String, ServiceError, Float>) (it -> saveDocumentContent(it, folder, subFolder)));
        } else {
            // Already resolved, so any callbacks added by the caller run at once with the stored
            // path.
            return new DeferredObject<String, ServiceError, Float>().resolve(path).promise();
        }

    }

    public Promise<String, ServiceError, Float> saveDocument(@NonNull DocumentContent content) {
        // With no folders given, saveDocumentContent takes the path from resolveFileName.
        return saveDocumentContent(content, null, null);
    }

    public Promise<String, ServiceError, Float> saveDocumentContent(@NonNull DocumentContent content, @Nullable String folder, @Nullable String subFolder) {
        // A separate Deferred lets one promise report both outcomes: a permission rejection is
        // passed on unchanged, and a failed write becomes a storage error.
        final Deferred<String, ServiceError, Float> deferred = new DeferredObject<>();
        requestStoragePermission().then(granted -> {
            String path;
            // Both folders must be non-null to use buildPath; if only one of them is given, the
            // name goes through resolveFileName and that folder is ignored.
            if (folder != null && subFolder != null) {
                path = documentStorage.buildPath(folder, subFolder, content.name);
            } else {
                path = documentStorage.resolveFileName(content.name);
            }
            if (documentStorage.saveBytes(content.content, path, FileStorage.FileLocation.EXTERNAL)) {
                deferred.resolve(path);
            } else {
                // DOCUMENT_ASSET_STORAGE_FAILED is the one code that handleDownloadError keeps as
                // it is.
                deferred.reject(ServiceError.fromErrorCode(ErrorCode.DOCUMENT_ASSET_STORAGE_FAILED, resources));
            }
        }).fail(deferred::reject);
        return deferred.promise();
    }

    /**
     * Posts the stored file on the event bus
     */
    public void shareDocument(String documentName) {
        // Permission is asked for again before reading, because this method can also be called on
        // its own. Its documentName parameter is a stored path, such as the one saveDocument
        // resolves.
        requestStoragePermission().then(granted -> {
            File file = documentStorage.getFile(documentName, FileStorage.FileLocation.EXTERNAL);
            eventBus.post(new FileArg(file));
        }).fail(this::showErrorAlert);
    }

    public void handleDownloadError(ServiceError error) {
        // Any error other than a storage failure, a permission rejection included, is replaced.
        // Network state is checked when the error is handled, not when the request failed.
        if (!RegistrationIntents.hasErrorCode(error, ErrorCode.DOCUMENT_ASSET_STORAGE_FAILED.getCode())) {
            if (!NetworkUtils2.isConnected(context)) {
                error = ServiceError.fromErrorCode(ErrorCode.DOCUMENT_ASSET_DOWNLOAD_FAILED_NO_NETWORK, resources);
            } else {
                error = ServiceError.fromErrorCode(ErrorCode.DOCUMENT_ASSET_DOWNLOAD_FAILED_OTHER_REASON, resources);
            }
        }
        showErrorAlert(error);
    }

    private Promise<Boolean, ServiceError, Float> requestStoragePermission() {
        return permissionService.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Permission.READ_WRITE_EXTERNAL_STORAGE, false);
    }

    private void showErrorAlert(ServiceError error) {
        AlertViewFragment.Builder builder = new TextAlertDialog.Factory()
                .setTitle(error.getTitle())
                .setMessage(error.getMessage());

        // Only this code gets the cancel/proceed button pair; other errors keep the factory's own
        // buttons.
        boolean permissionRequestedMultipleTimes = (error.getCode() == ErrorCode.PERMISSION_REQUESTED_MULTIPLE_TIMES.getCode());
        if (permissionRequestedMultipleTimes) {
            builder.setButtonNames(new String[] {
                    resources.getString(R.string.permissions_multiple_request_alertview_confirmation_button_cancel),
                    resources.getString(R.string.permissions_multiple_request_alertview_confirmation_button_proceed)
            });
        }

        // Index 1 is the second entry of the button names above, the proceed button; it asks for
        // read permission only.
        ButtonTapListener buttonTapListener = (buttonIndex, dialog) -> {
            // proceed button
            if (buttonIndex == 1) {
                permissionService.askPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE);
            }
        };
        // The dialog config is posted after 200 ms on the main looper, whatever thread the failing
        // promise called back on.
        new Handler(Looper.getMainLooper()).postDelayed(() -> eventBus.post(new DialogConfig(builder, openPdfErrorAlertTag, buttonTapListener)), 200);
    }
}

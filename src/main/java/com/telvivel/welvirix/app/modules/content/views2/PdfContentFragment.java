/*
 * Offers a PDF for download into external storage and opens it with an external reader once it is
 * there. isAvailable checks read permission and whether the file named from content.getLanguage
 * exists, which decides between the download button and the open button. loadKeyVisualImage,
 * handed to the download operation through getResult, requests write permission, fetches the file,
 * saves the body and refreshes the buttons. onShowClicked requests read permission and opens the
 * file. Errors on either path become dialogs posted on the event bus 200 ms later from the main
 * thread.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.os.Handler;
import android.os.Looper;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.http.CachedResponse;
import com.telvivel.welvirix.app.services.http.HttpRequest;
import com.telvivel.welvirix.app.services.permissions.Permission;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.util.IntentUtils;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;

import java.io.File;

import org.jdeferred.DoneFilter;
import org.jdeferred.DonePipe;
import org.jdeferred.FailFilter;
import org.jdeferred.Promise;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link PdfContentFragment} provides fragment to pdf-contents. If the file is not stored on external storage yet, a download
 * button is provided to load the content. A stored file can be opened via external application.
 */
public class PdfContentFragment extends ExternalContentFragment {

	/**
	 * Tag shared by every error dialog posted from this fragment.
	 */
	static final String PDF_ERROR_TAG = "PDF_DOWNLOAD_ERROR";

	private final AppContainer app = AppContainer.getInstance();
	private final PermissionService permissionService = app.getPermissionService();
	private final FileStorage fileService = app.getStorageHelper();
	/**
	 * Used to post the delayed dialogs on the main thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static final Logger LOG3 = LoggerFactory.getLogger(PdfContentFragment.class);

	@Override
	protected boolean opensExternally() {
		// Never opens externally, so the download button stays visible until isAvailable finds the
		// file.
		return false;
	}

	@Override
	protected void onShowClicked() {
		permissionService.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
				Permission.READ_EXTERNAL_STORAGE,
				false)
				.always((promiseState, resolved, rejected) -> {

					// Acts only once the permission promise has settled.
					if (promiseState != Promise.State.PENDING) {

						AlertViewFragment.Builder dialogBuilder = null;
						ButtonTapListener buttons = null;

						if (promiseState == Promise.State.RESOLVED) {
							// The file name is derived from content.getLanguage and looked up in
							// external storage. A null file leaves nothing to open and shows no
							// dialog.
							String filename = fileService.getExtension(content.getLanguage());
							File file = fileService.getFile(filename, FileStorage.FileLocation.EXTERNAL);
							if (file != null) {
								try {
									IntentUtils.openPdf(getActivity(), file);

								} catch (IllegalArgumentException e) {
									// A missing cache root is only logged; no dialog is shown.
									LOG3.error("Cache root not found.", e);
								} catch (ActivityNotFoundException e) {
									// No app on the device can open the PDF, so an error dialog
									// about the missing PDF reader is built.
									ServiceError serviceError = ServiceError.fromErrorCode(ErrorCode.NO_PDF_READER_ON_DEVICE, settings);
									dialogBuilder = new TextAlertDialog.Factory()
											.setTitle(serviceError.getTitle())
											.setMessage(serviceError.getMessage());
								}
							}

						} else if (promiseState == Promise.State.REJECTED) {
							// A rejected permission request shows the error's own title and
							// message.
							dialogBuilder = new TextAlertDialog.Factory()
									.setTitle(rejected.getTitle())
									.setMessage(rejected.getMessage());
							// After repeated permission requests the dialog gets cancel and
							// proceed buttons. Index 1, the proceed button, asks for the
							// permission again.
							if (rejected.getCode() == ErrorCode.PERMISSION_REQUESTED_MULTIPLE_TIMES.getCode()) {
								dialogBuilder.setButtonNames(new String[]{settings.getString(R.string.permissions_multiple_request_alertview_confirmation_button_cancel),
										settings.getString(R.string.permissions_multiple_request_alertview_confirmation_button_proceed)});
								buttons = (button, reminderChecked) -> {
									if (button == 1) {
										permissionService.askPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE);
									}
								};
							}
						}
						// Any dialog built above is posted 200 ms later through the main handler.
						// The final copies let the lambda capture the values.
						if (dialogBuilder != null) {
							final AlertViewFragment.Builder finalDialogBuilder = dialogBuilder;
							final ButtonTapListener finalButtons = buttons;
							mainHandler.postDelayed(() -> {
										eventBus.post(new DialogConfig(finalDialogBuilder, PDF_ERROR_TAG, finalButtons));
									}
									, 200);
						}
					}
				});
	}

	@Override
	protected String getShowButtonText() {
		return settings.getString(R.string.content_pdf_show_button);
	}

	@Override
	protected boolean isAvailable() {
		// Returns true only with read permission, a derivable file name and an existing file. It
		// logs only when the permission or the file name is missing; an absent file just returns
		// false.
		String filename = fileService.getExtension(content.getLanguage());
		if (permissionService.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && filename != null) {
			return fileService.exists(filename, FileStorage.FileLocation.EXTERNAL);
		}
		if (filename == null) {
			LOG3.error("Filename could not be generated for url: {}", content.getLanguage());
		} else {
			LOG3.error("Could not read external storage because permission not yet granted.");
		}
		return false;
	}

	@Override
	protected Promise<Object, ServiceError, Float> loadKeyVisualImage() {
		return
			permissionService.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE, false)
				.then(new DonePipe() {
					@Override
					public Promise pipeDone(Object success) {
						return startDownload((Boolean) success);
					}

					public Promise<CachedResponse, ServiceError, Float> startDownload(Boolean granted) {
						return
							HttpRequest.get(content.getLanguage(), loginState.getUser(), fileService, settings, permissionService).execute();
					}

				})
				.then((DoneFilter<CachedResponse, Object>) result -> {
					// The body is saved under the same derived file name that isAvailable checks,
					// so the refresh that follows shows the open button.
					fileService.saveObject(result.getBody(), fileService.getExtension(content.getLanguage()), FileStorage.FileLocation.EXTERNAL);
					updateButtonVisibility();
					return result;
				},
				(FailFilter<ServiceError, ServiceError>) this::handlePermissionDenied)
			;
	}

	@Override
	protected String getDownloadButtonText() {
		return settings.getString(R.string.content_pdf_download_button);
	}

	@Override
	protected String updateKeyVisualHeight() {
		return settings.getString(R.string.content_pdf_download_inprogress);
	}

	@Override
	protected String getFailedText() {
		return settings.getString(R.string.content_pdf_download_failed);
	}

	@Override
	protected void adjustHeaderLayout() {
		super.adjustHeaderLayout();
	}

	/**
	 * After repeated permission requests, shows a cancel/proceed dialog whose proceed button asks
	 * for write permission again, and returns null as the rejection value. Any other error is
	 * passed through unchanged.
	 */
	private ServiceError handlePermissionDenied(ServiceError error) {
		if (error.getCode() == ErrorCode.PERMISSION_REQUESTED_MULTIPLE_TIMES.getCode()) {
			AlertViewFragment.Builder dialogBuilder = new TextAlertDialog.Factory()
					.setTitle(error.getTitle())
					.setMessage(error.getMessage())
					.setButtonNames(new String[]{settings.getString(R.string.permissions_multiple_request_alertview_confirmation_button_cancel),
							settings.getString(R.string.permissions_multiple_request_alertview_confirmation_button_proceed)});

			mainHandler.postDelayed(() -> {
				ButtonTapListener buttons = (button, reminderChecked) -> {
					if (button == 1) {
						permissionService.askPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
					}
				};
				eventBus.post(new DialogConfig(dialogBuilder, PDF_ERROR_TAG, buttons));

			}, 200);
			return null;
		}
		return error;
	}}

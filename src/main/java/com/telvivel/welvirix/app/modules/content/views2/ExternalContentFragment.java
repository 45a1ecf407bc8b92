/*
 * Base for content screens whose body is a summary text and whose footer holds either a download
 * operation or an open button. adjustHeaderLayout reads the content from the view model, wires
 * both buttons and then calls updateButtonVisibility. That method shows the open button when the
 * subclass reports the content as available or as opened externally, and the download button
 * otherwise. The fragment registers itself with the download view and, as a ResultProvider, hands
 * out the promise from loadKeyVisualImage through getResult. Subclasses override that method to
 * perform the download.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.ContentViewModel;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.OperationState;
import com.telvivel.welvirix.app.widgets.OperationView;
import com.telvivel.welvirix.app.widgets.ResultProvider;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * {@link ExternalContentFragment} shows a download button while the content is neither available nor opened externally.
 * Otherwise it shows a button to open the content.
 */
public abstract class ExternalContentFragment extends BaseContentFragment<ContentModule<ContentViewModel>, ContentViewModel> implements ResultProvider {

	/**
	 * Set in adjustHeaderLayout; the subclass callbacks read it and assume the layout has already
	 * been adjusted.
	 */
	protected Content content;
	private TextView textField;
	private ExternalLinkButton showButton;
	private OperationView downloadButton;

	@Override
	protected View createMainView() {
		return View.inflate(getContext(), R.layout.external_content_fragment_content_view, null);
	}

	@Override
	protected View createFooterView() {
		return View.inflate(getContext(), R.layout.external_content_fragment_footer, null);
	}

	@Override
	protected void adjustHeaderLayout() {
		super.adjustHeaderLayout();

		// get the content item
        content = (Content) getViewModel().getContent().get();

		// fill the text field
		textField = (TextView) mainView.findViewById(R.id.external_content_fragment_content_view_textfield);
		textField.setText(content.getSummary());

		// configure download button
		downloadButton = (OperationView) footerView.findViewById(R.id.external_content_fragment_footer_download_button);

		downloadButton.setStartButtonText(getDownloadButtonText());
		downloadButton.setOperationViewListener(this);
		downloadButton.getStartButton().setFontStyle(R.style.font_roboto_light_15);
		downloadButton.setExecutable(true);

		// On phones the feedback view is hidden, but its busy indicator and texts are still
		// configured below.
		if (DeviceInfo.isPhone(getActivity())) {
			downloadButton.getFeedbackView().setVisibility(View.GONE);
		}

		downloadButton.getFeedbackView().setShowBusyIndicator(true);
		// The texts for the running and failed states come from updateKeyVisualHeight and
		// getFailedText, both of which return empty strings unless overridden.
		downloadButton.getFeedbackView().setText(updateKeyVisualHeight(), OperationState.RUNNING);
		downloadButton.getFeedbackView().setText(getFailedText(), OperationState.FAILED);

		// configure show button
		showButton = ((ExternalLinkButton) footerView.findViewById(R.id.external_content_fragment_footer_show_button));
		showButton.setText(getShowButtonText());
		showButton.setOnClickListener(v -> onShowClicked());

		updateButtonVisibility();
	}

	protected Promise<Object, ServiceError, Float> loadKeyVisualImage() {
		// Default result is a promise from a fresh DeferredObject that nothing resolves or
		// rejects, so it stays pending.
		return new DeferredObject<Object, ServiceError, Float>().promise();
	}

	protected void updateButtonVisibility() {
		Activity activity = getActivity();
		if (activity != null) {
			// The visibility change is posted to the UI thread, so this method can be called from
			// promise callbacks. It does nothing when the fragment has no activity.
			activity.runOnUiThread(() -> {
				if (isAvailable() || opensExternally()) {
					downloadButton.setVisibility(View.GONE);
					showButton.setVisibility(View.VISIBLE);
				} else {
					downloadButton.setVisibility(View.VISIBLE);
					showButton.setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	public Promise<Object, ServiceError, Float> getResult() {
		return loadKeyVisualImage();
	}

	protected abstract boolean isAvailable();

	protected abstract String getShowButtonText();

	protected abstract void onShowClicked();

	protected abstract boolean opensExternally();

	protected String updateKeyVisualHeight() {
		return "";
	}

	protected String getFailedText() {
		return "";
	}

	protected String getDownloadButtonText() {
		return "";
	}

}

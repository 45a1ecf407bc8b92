/*
 * A content screen that only offers the open button, because it reports the content as both
 * available and opened externally.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.SectionTextArg;

/**
 * {@link ExternalLinkContentFragment} provides fragment to contents, which are always opened via external application.
 */
public class ExternalLinkContentFragment extends ExternalContentFragment {

	@Override
	protected void onShowClicked() {
		// The value from content.getLanguage is posted on the event bus as the URL; nothing
		// happens when it is null.
		String url = content.getLanguage();
		if (url != null) {
			eventBus.post(new SectionTextArg(url));
		}
	}

	@Override
	protected String getShowButtonText() {
		return settings.getString(R.string.content_web_external_button);
	}

	@Override
	protected boolean opensExternally() {
		return true;
	}

	@Override
	protected boolean isAvailable() {
		return true;
	}
}

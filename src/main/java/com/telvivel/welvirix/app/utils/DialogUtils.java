/*
 * Shows a dialog fragment unless one with the same tag is already in the fragment manager.
 */
package com.telvivel.welvirix.app.utils;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.telvivel.welvirix.app.widgets.BaseAlertDialogFragment;

public class DialogUtils {

	private DialogUtils() {
		// Use static methods
	}

	public static void showFragmentIfNotShown(BaseAlertDialogFragment fragment, String tag, FragmentManager fragmentManager) {
		boolean shouldShowFragment = true;

		// A null or empty tag skips the lookup, so the fragment is always shown.
		if (!TextUtils.isEmpty(tag) && fragmentManager.findFragmentByTag(tag) != null) {
			shouldShowFragment = false;
		}

		if (shouldShowFragment) {
			fragment.show(fragmentManager, tag);
		}
	}
}

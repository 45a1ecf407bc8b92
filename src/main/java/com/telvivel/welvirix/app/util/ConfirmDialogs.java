/*
 * Builds cancel/confirm text dialogs that ask for a password, and shows a dialog fragment only
 * when the fragment manager holds none with the same tag.
 */
package com.telvivel.welvirix.app.util;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;

public class ConfirmDialogs {

    /**
     * Buttons come in the order cancel, then confirm; the builder is returned unbuilt so callers
     * can adjust it before creating the fragment.
     */
    public static AlertViewFragment.Builder buildConfirmDialog(ResourceHelper resourceHelper, String title, String message) {
        return new TextAlertDialog.Factory()
                .setTitle(title)
                .setButtonNames(new String[]{
                        resourceHelper.getString(R.string.settings_appliances_confirmation_cancel_button),
                        resourceHelper.getString(R.string.settings_appliances_confirmation_confirm_button)
                })
                .setConfirmationHighlight(true)
                .setMessage(message)
                .setHasPasswordConfirmation(true);
    }

    /**
     * Shows the dialog under the given tag, so later calls can find it.
     */
    public static void showIfNotShown(AlertViewFragment confirmView, String tag, FragmentManager manager) {
        if (waitingForConfirmation(tag, manager)) {
            confirmView.show(manager, tag);
        }
    }

    private static boolean waitingForConfirmation(String alertTag, FragmentManager manager) {
        boolean showDialog = true;
        // A null or empty tag skips the lookup, so the dialog is always shown and duplicates are
        // possible.
        if (!TextUtils.isEmpty(alertTag)) {
            // a fragment with this tag is already shown
            if (manager.findFragmentByTag(alertTag) != null) {
                showDialog = false;
            }
        }
        return showDialog;
    }

}

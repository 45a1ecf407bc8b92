/*
 * A feedback screen built on the SDK's FeedbackActivity. It hides or shows the name and email
 * inputs to match the FeedbackManager settings and prefills the subject and a question template.
 * After a successful send it shows a confirmation whose OK button closes the screen.
 */
package com.telvivel.welvirix.app.services.hockeyapp;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.telvivel.welvirix.android.release.R;

import net.hockeyapp.android.FeedbackActivity;
import net.hockeyapp.android.FeedbackManager;
import net.hockeyapp.android.utils.PrefsUtil;
import net.hockeyapp.android.objects.FeedbackUserDataElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HockeyAppFeedbackActivity extends FeedbackActivity {
    private static final Logger log = LoggerFactory.getLogger(HockeyAppFeedbackActivity.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved feedback token is cleared while the base onCreate runs, so the base setup sees
        // no token. It is written back afterwards, but only if one existed.
        String keyboardPref = PrefsUtil.getInstance().getFeedbackTokenFromPrefs(this);
        PrefsUtil.getInstance().saveFeedbackTokenToPrefs(this, null);
        super.onCreate(savedInstanceState);
        if (keyboardPref != null) {
            PrefsUtil.getInstance().saveFeedbackTokenToPrefs(this, keyboardPref);
        }

        // These settings come from CrashReportManager.sendFeedback, which hides the name field and
        // requires the email.
        findViewById(R.id.input_name).setVisibility(FeedbackManager.getRequireUserName() == FeedbackUserDataElement.DONT_SHOW ? View.GONE : View.VISIBLE);
        findViewById(R.id.input_email).setVisibility(FeedbackManager.getRequireUserEmail() == FeedbackUserDataElement.DONT_SHOW ? View.GONE : View.VISIBLE);
        ((EditText) findViewById(R.id.input_subject)).setText("Feedback");
        ((EditText) findViewById(R.id.input_message)).setText(buildFeedbackTemplate());
    }

    @Override
    protected void onSendFeedbackResult(boolean success) {
        super.onSendFeedbackResult(success);
        // The isFinishing check keeps a dialog from being shown on an activity that is already
        // closing.
        if (success && !isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle("Feedback")
                    .setMessage("The feedback has successfully been sent.")
                    .setPositiveButton("OK", (dialog, which) -> finish())
                    .create()
                    .show();
        }
    }

    private String buildFeedbackTemplate() {
        // The template goes into the message field and ends on an open date-and-time line for the
        // user to fill in.
        return new StringBuilder()
                .append("\nPlease provide your feedback in English (if possible) and answer the following questions. You can also add pictures.\n\n")
                .append("1. Your name (in case of further questions): \n\n")
                .append("2. Summary: \n\n")
                .append("3. Description: \n\n")
                .append("4. In case of an error, please also provide the following information: \n\n")
                .append("a) Please describe the action that triggered the error:\n\n")
                .append("b) Error notification (if shown): \n\n")
                .append("c) Where is the error notification shown (app/home appliance)?:  \n\n")
                .append("d) How often did the error occur (only once, irregular, always)?: \n\n")
                .append("e) Did the error occur in-house or out-of-house?: \n\n")
                .append("f) Date and time the error occurred: ")
                .toString();
    }
}

/*
 * Shows the release-notes step: the appliance name, update version, download size and HTML notes
 * from the shared view model, with abort, back and continue controls on the host. Views are looked
 * up in onCreateView and bound in onViewCreated. Each binding subscribes on the computation
 * scheduler and updates views on the main thread. Details are requested after the bindings exist,
 * and continue advances to the next step.
 */
package com.telvivel.welvirix.app.installation.firmware_update.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.BaseStepFragment;
import com.telvivel.welvirix.app.widgets.WebView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReleaseNotesStepFragment extends BaseStepFragment<FirmwareDownloadStep> {

    private TextView moduleDescriptorView;
    private TextView versionView;
    private TextView sizeView;
    private WebView releaseNotesView;

    @Override
    protected Class<FirmwareDownloadStep> getActivityClass() {
        return FirmwareDownloadStep.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.firmware_download_release_notes_step_fragment, container, false);

        moduleDescriptorView = (TextView) fragmentView.findViewById(R.id.firmware_update_module_descriptor);
        versionView = (TextView) fragmentView.findViewById(R.id.firmware_update_version);
        sizeView = (TextView) fragmentView.findViewById(R.id.firmware_update_size);
        releaseNotesView = (WebView) fragmentView.findViewById(R.id.firmware_update_release_notes_description);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.setBackText(resourceHelper.getString(R.string.firmware_update_release_notes_back_button));
        host.setBackButtonEnabled(true);
        host.setCloseEnabled(true);
        host.setBackVisible(true);
        host.setNavigationLeftEnabled(true);
        host.setNavigationLeftVisible(true);
        host.setNavigationLeftText(resourceHelper.getString(R.string.steps_abort_button));
        // Left navigation aborts the whole flow rather than stepping back one page.
        host.setNavigationLeftClickListener(view1 -> host.abort());

        host.setNextText(resourceHelper.getString(R.string.firmware_update_release_notes_continue_button));
        host.setNavigationRightText(resourceHelper.getString(R.string.firmware_update_release_notes_continue_button));
        host.setNextButtonEnabled(true);
        host.setNavigationRightEnabled(true);

        moduleDescriptorView.setText(host.getDownloadViewModel().getApplianceName());
        // The version starts as an empty string, so the field stays blank until details arrive.
        binder.bindScheduled(host.getDownloadViewModel().getVersion().observe(),//
                version -> versionView.setText(version), //
                Schedulers.computation(), AndroidSchedulers.mainThread());

        binder.bindScheduled(host.getDownloadViewModel().getSize().observe(),//
                size -> {
                    // The initial -1, and zero, leave the previous text in place; only a positive
                    // size is shown, as a plain number.
                    if (size > 0)
                        sizeView.setText(Integer.toString(size));
                }, //
                Schedulers.computation(), AndroidSchedulers.mainThread());

        binder.bindScheduled(host.getDownloadViewModel().getReleaseNotesHtml().observe(),//
                htmlText -> releaseNotesView.loadUrl("data:text/html;charset=utf-8;base64," + android.util.Base64.encodeToString(htmlText.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP)), //
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // Requested after the bindings are in place so the results reach the views. Without a
        // transaction id this does nothing.
        host.getDownloadViewModel().loadTransactionDetails();

        // Both continue controls lead to the same next step.
        host.setNavigationRightClickListener(v -> host.nextStep());
        host.setNextClickListener(v -> host.nextStep());
    }
}

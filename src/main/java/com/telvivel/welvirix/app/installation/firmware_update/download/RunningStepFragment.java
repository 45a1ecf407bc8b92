/*
 * Shows the download-in-progress step. Its title, description lines, image and button labels
 * switch to a finished state once the appliance's software-update-available event becomes visible.
 * Back, close and left navigation are hidden or disabled here, and the next button finishes the
 * steps.
 */
package com.telvivel.welvirix.app.installation.firmware_update.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.BaseStepFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RunningStepFragment extends BaseStepFragment<FirmwareDownloadStep> {

    private ImageView runningImageView;
    private TextView titleView;
    private TextView descriptionOneView;
    private TextView descriptionTwoView;
    private TextView descriptionThreeView;

    @Override
    protected Class<FirmwareDownloadStep> getActivityClass() {
        return FirmwareDownloadStep.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.firmware_download_running_step_fragment, container, false);
        runningImageView = (ImageView) fragmentView.findViewById(R.id.firmware_update_running_download_image);
        titleView = (TextView) fragmentView.findViewById(R.id.firmware_update_running_title);
        descriptionOneView = (TextView) fragmentView.findViewById(R.id.firmware_update_running_description_1);
        descriptionTwoView = (TextView) fragmentView.findViewById(R.id.firmware_update_running_description_2);
        descriptionThreeView = (TextView) fragmentView.findViewById(R.id.firmware_update_running_description_3);

        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.setNavigationRightText(resourceHelper.getString(R.string.firmware_update_updating_hide_button));
        host.setNavigationRightEnabled(true);
        host.setNextText(resourceHelper.getString(R.string.firmware_update_updating_hide_button));
        host.setNextButtonEnabled(true);
        // One listener serves both the hide label and the later OK label, since only the text
        // changes when the finished state is reached.
        host.setNextClickListener(v -> host.finishSteps());

        host.setBackVisible(false);
        host.setCloseEnabled(false);
        host.setNavigationLeftVisible(false);
        host.setBackEnabled(false);

        // The event stream comes from the shared view model and switches to the new appliance
        // stream whenever the appliance view model is republished.
        binder.bindScheduled(host.getDownloadViewModel().observeSoftwareUpdateAvailable(),//
                softwareInstallationFinished -> {
                    // Only a true value changes the views. A false value does nothing, so once the
                    // finished state is shown it stays even if the event later disappears.
                    if (softwareInstallationFinished) {
                        titleView.setText(resourceHelper.getString(R.string.firmware_update_updating_finished_title));
                        descriptionOneView.setText(resourceHelper.getString(R.string.firmware_update_updating_success_description));
                        runningImageView.setImageDrawable(resourceHelper.getDrawableById(R.drawable.firmware_update_downloaded_graphic));
                        // INVISIBLE rather than GONE keeps the space of the two hidden lines, so
                        // the remaining layout does not shift.
                        descriptionTwoView.setVisibility(View.INVISIBLE);
                        descriptionThreeView.setVisibility(View.INVISIBLE);
                        host.setNavigationRightText(resourceHelper.getString(R.string.firmware_update_updating_ok_button));
                        host.setNextText(resourceHelper.getString(R.string.firmware_update_updating_ok_button));
                    }
                }, //
                Schedulers.computation(), AndroidSchedulers.mainThread());
    }
}

/*
 * Shows installation progress and, when the update-successful flag turns true, switches the same
 * views to a finished state. During installation the user can only hide the screen, which ends the
 * step flow; back, close and the left navigation button are turned off. The view references are
 * captured in onCreateView so the later success callback can update them.
 */
package com.telvivel.welvirix.app.installation.firmware_update.update;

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

public class InstallingStep extends BaseStepFragment<FirmwareUpdateView> {
    /**
     * These views are found in onCreateView and changed later by the success subscription in
     * onViewCreated.
     */
    private ImageView image;
    private TextView title;
    private TextView description1;
    private TextView description2;
    private TextView description3;

    @Override
    protected Class<FirmwareUpdateView> getActivityClass() {
        return FirmwareUpdateView.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.firmware_update_installing_step_fragment, container, false);

        image = (ImageView) view.findViewById(R.id.firmware_update_installing_image);
        title = (TextView) view.findViewById(R.id.firmware_update_installing_title);
        description1 = (TextView) view.findViewById(R.id.firmware_update_installing_description_1);
        description2 = (TextView) view.findViewById(R.id.firmware_update_installing_description_2);
        description3 = (TextView) view.findViewById(R.id.firmware_update_installing_description_3);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.setNavigationRightText(resourceHelper.getString(R.string.firmware_update_updating_hide_button));
        host.setNavigationRightEnabled(true);

        host.setNextText(resourceHelper.getString(R.string.firmware_update_updating_hide_button));
        host.setNextButtonEnabled(true);
        // Only the next button gets a click listener here; the right navigation button gets its
        // text but no click listener from this step.
        host.setNextClickListener(v -> host.finishSteps());

        host.setBackVisible(false);
        // Turning close off makes the activity ignore the hardware back press while installing.
        host.setCloseEnabled(false);

        host.setNavigationLeftVisible(false);
        host.setBackEnabled(false);

        // A false value changes nothing, so once the finished state is shown it is never switched
        // back. Updates are delivered on the main thread, where the views can be changed.
        binder.bindScheduled(host.getDownloadViewModel().observeUpdateSuccessful(), updateSuccessful -> {
            if (updateSuccessful) {
                title.setText(resourceHelper.getString(R.string.firmware_update_install_finished_title));
                description1.setText(resourceHelper.getString(R.string.firmware_update_install_success_description));
                image.setImageDrawable(resourceHelper.getDrawableById(R.drawable.firmware_update_finished_graphic));
                // INVISIBLE rather than GONE keeps the space of the hidden descriptions, so the
                // layout does not shift.
                description2.setVisibility(View.INVISIBLE);
                description3.setVisibility(View.INVISIBLE);

                host.setNavigationRightText(resourceHelper.getString(R.string.firmware_update_updating_ok_button));

                host.setNextText(resourceHelper.getString(R.string.firmware_update_updating_ok_button));
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());
    }
}

/*
 * Shows the release notes as the step where the user starts the update. The fragment is its own
 * list adapter and reads the notes from the host's view model on every adapter call instead of
 * keeping a copy. When its view is created, it relabels the next and right navigation buttons and
 * points both at confirmUpdate, keeps back available, and turns the left navigation button into an
 * abort. confirmUpdate marks the download as allowed in the view model and then advances the host
 * one step, which finishes the flow if this is the last step.
 */
package com.telvivel.welvirix.app.installation.firmware_update.download;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.BaseStepFragment;
import com.telvivel.welvirix.app.widgets.ListView;

public class FirmwareNotesStepFragment extends BaseStepFragment<FirmwareDownloadStep> implements ListAdapter {
    
    private LayoutInflater inflater;
    private ListView notesList;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept for getView, which inflates rows outside onCreateView.
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.firmware_download_confirm_step_fragment, container, false);

        notesList = (ListView) view.findViewById(R.id.firmware_update_confirm_notes);
        
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set here because notesList is assigned in onCreateView, which runs first.
        notesList.setAdapter(this);

        host.setNextText(resourceHelper.getString(R.string.firmware_update_notes_start_update_button));
        host.setNavigationRightText(resourceHelper.getString(R.string.firmware_update_notes_start_update_button));
        // Replaces the goToNextStep handlers that StepsActivity bound when this step was shown.
        host.setNavigationRightClickListener(v -> confirmUpdate());
        host.setNextClickListener(v -> confirmUpdate());

        host.setBackButtonEnabled(true);
        host.setBackVisible(true);
        host.setBackText(resourceHelper.getString(R.string.firmware_update_release_notes_back_button));

        host.setNavigationLeftEnabled(true);
        host.setNavigationLeftVisible(true);
        host.setNavigationLeftText(resourceHelper.getString(R.string.steps_abort_button));
        // Replaces the activity's login-screen handler with abort, so exit callbacks run before
        // finishing.
        host.setNavigationLeftClickListener(v -> host.abort());
    }

    @Override
    protected Class<FirmwareDownloadStep> getActivityClass() {
        return FirmwareDownloadStep.class;
    }

    // ListAdapter implementation

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Do nothing
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Do nothing
    }

    @Override
    public int getCount() {
        // Read on each call, so the count follows whatever list the view model currently returns.
        return host.getDownloadViewModel().getReleaseNotes().size();
    }

    @Override
    public Object getItem(int position) {
        return host.getDownloadViewModel().getReleaseNotes().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, and hasStableIds reports false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView;
        ViewHolder holder;

        // A new row stores its holder in the view tag, so recycled rows skip the lookup.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.firmware_update_notes_item, parent, false);
            holder = new ViewHolder();
            holder.label = (TextView) rowView.findViewById(R.id.firmware_update_list_element_text);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        String releaseNote = host.getDownloadViewModel().getReleaseNotes().get(position);
        // A null entry skips setText.
        if (releaseNote != null) {
            holder.label.setText(releaseNote);
        }
        
        return rowView;

    }

    @Override
    public int getItemViewType(int position) {
        return 1; // All list elements have the same type
    }

    @Override
    public int getViewTypeCount() {
        return 1; // All list elements have the same type
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    public void confirmUpdate() {
        // Allowed before advancing. For example, in [settings, release notes, notes, running] at
        // index 2, the host then shows the running step at 3.
        host.getDownloadViewModel().allowSoftwareDownload();
        host.nextStep();
    }
    
    private static class ViewHolder {
        TextView label;
    }
}

/*
 * Lists the installation notes and lets the user start the update. The fragment serves as its own
 * list adapter, reading every row from the view model's fixed notes list through the host.
 * Pressing install first allows the local update on the appliance and then advances to the next
 * step, normally InstallingStep. Back is shown, and the left navigation button aborts through the
 * host.
 */
package com.telvivel.welvirix.app.installation.firmware_update.update;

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

public class NotesStep extends BaseStepFragment<FirmwareUpdateView> implements ListAdapter {

    private ListView notesList;
    /**
     * Kept from onCreateView so getView can inflate rows later.
     */
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.firmware_update_notes_confirm_step_fragment, container, false);

        notesList = (ListView) view.findViewById(R.id.firmware_update_notes);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is set only after the host is attached, because every adapter call goes
        // through host to reach the notes.
        notesList.setAdapter(this);

        host.setNextText(resourceHelper.getString(R.string.firmware_update_installation_install_button));
        host.setNavigationRightText(resourceHelper.getString(R.string.firmware_update_installation_install_button));
        // Right navigation and next share one handler, so both start the update.
        host.setNavigationRightClickListener(v -> onInstallClicked());
        host.setNextClickListener(v -> onInstallClicked());

        host.setBackButtonEnabled(true);
        host.setBackVisible(true);
        host.setBackText(resourceHelper.getString(R.string.firmware_update_release_notes_back_button));

        host.setNavigationLeftEnabled(true);
        host.setNavigationLeftVisible(true);
        host.setNavigationLeftText(resourceHelper.getString(R.string.steps_abort_button));
        host.setNavigationLeftClickListener(navigationLeftButton -> host.abort());
    }

    /**
     * The notes list never changes after construction, so no data-change notifications are ever
     * sent and observers need not be stored.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
    }

    @Override
    public int getCount() {
        // Always 3, the number of note strings the view model builds.
        return host.getDownloadViewModel().getNotes().size();
    }

    @Override
    public Object getItem(int i) {
        return host.getDownloadViewModel().getNotes().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the ID; hasStableIds returns false.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Recycled rows keep their TextView in an ItemHolder tag, so findViewById runs only when a row
     * is first inflated.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        String item;
        ItemHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.firmware_update_notes_item, viewGroup, false);

            holder = new ItemHolder();
            holder.text = (TextView) view.findViewById(R.id.firmware_update_list_element_text);

            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }

        // Get text from the collection
        item = host.getDownloadViewModel().getNotes().get(position);

        // Set values
        if (item != null) {
            holder.text.setText(item);
        }

        // Return View
        return view;
    }

    @Override
    public int getItemViewType(int i) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // ListView then asks isEnabled for each row, which returns true for every row.
        return false;
    }

    @Override
    public boolean isEnabled(int i) {
        return true;
    }

    /**
     * Order matters: allowLocalUpdate sets the allowed flag, which makes the activity drop its
     * flow observers before the step changes. If no appliance has loaded yet, no command is sent,
     * but the flow still advances.
     */
    public void onInstallClicked() {
        host.getDownloadViewModel().allowLocalUpdate();
        host.nextStep();
    }

    @Override
    protected Class<FirmwareUpdateView> getActivityClass() {
        return FirmwareUpdateView.class;
    }

    /**
     * Holds the row's TextView so recycled rows skip the view lookup.
     */
    private static class ItemHolder {
        TextView text;
    }
}

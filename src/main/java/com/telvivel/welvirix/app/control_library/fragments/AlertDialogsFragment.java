/*
 * Lists the entries of the alert dialog registry in a RecyclerView and, on a tap, shows the dialog
 * that matches the entry's view model type. The view binding is created in onCreateView, used in
 * onViewCreated to attach the adapter, and cleared in onDestroyView, so it is non-null only while
 * the view exists. The adapter shows names from the list it was given, but a tap looks the entry
 * up again in the registry's list by position.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ControlLibraryAlertsBinding;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.control_library.AlertDialogRegistry;
import com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox.BurnProtectionDialog;
import com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox.BurnProtectionDialogViewModel;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.AlertDialog;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.AlertDialogViewModel;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.AlertDialogViewModel2;

import java.util.List;

public class AlertDialogsFragment extends BaseFragment2 {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    @Nullable
    private ControlLibraryAlertsBinding binding = null;

    @SuppressLint("DiscouragedApi")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = ControlLibraryAlertsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding once the view is gone stops the fragment, which can outlive its
        // view, from holding the old view tree.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindAdapter();
    }

    private void bindAdapter() {
        // Copied to a local so the null check and the use below see the same reference.
        final ControlLibraryAlertsBinding binding = this.binding;

        // Without a live binding nothing is wired and the list stays empty.
        if (binding == null) {
            return;
        }

        final ItemAdapter itemAdapter = new ItemAdapter(AlertDialogRegistry.ALERT_ENTRIES);
        binding.alerts.setAdapter(itemAdapter);
    }

    /**
     * Keeps the given list as is, without copying it, so the item count and titles follow whatever
     * that list holds.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        private final List<AlertDialogRegistry.AlertDialogEntry> items;

        public ItemAdapter(final List<AlertDialogRegistry.AlertDialogEntry> items) {
            this.items = items;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public final View root;
            public final TextView contentText;
            private AlertDialogRegistry.AlertDialogEntry item;

            public ItemViewHolder(final View view) {
                super(view);
                root = view;
                contentText = view.findViewById(R.id.control_library_list_activity_list_item_content);
            }

            /**
             * Records which entry the holder shows; binding a recycled holder again overwrites it.
             */
            static void setItem(final ItemViewHolder viewHolder, final AlertDialogRegistry.AlertDialogEntry item) {
                viewHolder.item = item;
            }

            @NonNull
            @Override
            public String toString() {
                // Adds the shown title in quotes to the default holder text, for example "...
                // 'Title'".
                return super.toString() + " '" + contentText.getText() + "'";
            }
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.control_library_list_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, final int position) {
            ItemViewHolder.setItem(holder, items.get(position));
            holder.contentText.setText(items.get(position).name);
            // The lambda captures the position at bind time, so a click reports the index the row
            // had when it was last bound.
            holder.root.setOnClickListener(v -> onItemClick(position, v));
            // The color is resolved from the theme attribute on every bind, through the enclosing
            // fragment's resource helper.
            holder.root.setBackgroundColor(resourceHelper.getThemeColor(R.attr.backgroundColor));
        }

        private void onItemClick(final int position, final View v) {
            showAlert(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private void showAlert(final int position) {
            final List<AlertDialogRegistry.AlertDialogEntry> alertEntries = AlertDialogRegistry.ALERT_ENTRIES;

            if (alertEntries.isEmpty()) {
                return;
            }

            // The entry is fetched from the registry by adapter position, so positions must line
            // up with the list handed to the adapter.
            final AlertDialogViewModel viewModel = alertEntries.get(position).getViewModel();

            // The two type checks are independent rather than else-if: a view model of neither
            // type shows nothing, and one matching both would open two dialogs.
            if (viewModel instanceof AlertDialogViewModel2) {
                // Generic alerts also receive the enclosing fragment's event bus and analytics use
                // case.
                new AlertDialog(getContext(), (AlertDialogViewModel2) viewModel, eventBus, analyticsEventUseCase).show();
            }

            if (viewModel instanceof BurnProtectionDialogViewModel) {
                new BurnProtectionDialog(getContext(), (BurnProtectionDialogViewModel) viewModel).show();
            }
        }
    }
}

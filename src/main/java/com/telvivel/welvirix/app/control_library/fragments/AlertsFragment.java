/*
 * Demonstrates the alert dialog fragments from the alert builder registry. Each registry entry
 * becomes a row, and tapping a row builds an alert from that entry's builder and shows it through
 * the parent fragment manager. Positions 0 to 4 are routed to helpers that cast the entry's
 * builder to a concrete type and fill it with sample text, names or keyword lists, while any later
 * position shows what the builder produces by default. Because these helpers read the registry by
 * index, the registry order must match the types they cast to.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.control_library.AlertBuilderRegistry;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.BaseAlertDialogFragment;
import com.telvivel.welvirix.app.widgets.FilterKeywordsAlertFragment;
import com.telvivel.welvirix.app.widgets.IconPickerAlertView;
import com.telvivel.welvirix.app.widgets.SetupContactDataAlertView;
import com.telvivel.welvirix.app.widgets.TextAlertFragment;

import java.util.List;

public class AlertsFragment extends BaseFragment2 {

    /**
     * Options handed to the icon picker alert.
     */
    private static final List<String> sampleNames = CollectionUtils.listOf(
            "Uncle Ben",
            "Jack Bauer",
            "Fred Flinston",
            "Stannis the Mannis"
    );
    /**
     * Message text shared by the text, confirm and icon picker alerts.
     */
    private static final String quote = "With great power comes great responsibility";
    private void setupList(@NonNull RecyclerView recyclerView) {
        // Fetched once here for the rows; the build helpers fetch the registry again on every tap.
        final List<AlertBuilderRegistry.AlertBuilderEntry> alertEntries = AlertBuilderRegistry.getAlertEntries();
        AlertAdapter adapter = new AlertAdapter(alertEntries);
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_alerts_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RecyclerView alertsList = view.findViewById(R.id.control_library_alerts_fragment_list);
        setupList(alertsList);
    }

    public class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.AlertViewHolder> {
        private final List<AlertBuilderRegistry.AlertBuilderEntry> alerts;

        AlertAdapter(List<AlertBuilderRegistry.AlertBuilderEntry> builders) {
            alerts = builders;
        }

        /**
         * The cast binds to the result of the whole setter chain, so the setters run on the
         * registry's builder type and only their return value must be a TextAlertFragment builder.
         * The alert gets Cancel and OK buttons, a text field and password confirmation.
         */
        private BaseAlertDialogFragment buildConfirmAlert(int position) {
            final TextAlertFragment.TextAlertFragmentBuilder builder = (TextAlertFragment.TextAlertFragmentBuilder) (AlertBuilderRegistry.getAlertEntries().get(position)).createBuilder()
                .setMessage(quote)
                .setButtonNames(new String[]{"Cancel", "OK"})
                .setHasTextInput(true)
                .setPasswordConfirmation(true);
            return builder.build();
        }

        private BaseAlertDialogFragment buildIconPickerAlert(final int position) {
            // The cast is applied to the created builder so the picker setters are reachable;
            // setSelectedIndex(0) preselects the first of the four sample names.
            final IconPickerAlertView.Builder builder = ((IconPickerAlertView.Builder) AlertBuilderRegistry.getAlertEntries().get(position).createBuilder())
                .setMessage(quote)
                .setPasswordConfirmation(true)
                .setHasTextInput(true)
                .setOptions(sampleNames)
                .setSelectedIndex(0)
                .setIconResources(R.drawable.user_icon, R.drawable.user_icon_superuser_selected);
            return builder.build();
        }

        /**
         * No cast is needed, because title, message, button names and build are all called on the
         * registry's builder type. The two button labels come from string resources in the order
         * OK, then to-settings.
         */
        private BaseAlertDialogFragment buildMobileDataAlert(final int position) {
            return AlertBuilderRegistry.getAlertEntries().get(position).createBuilder()
                .setTitle(resourceHelper.getString(R.string.setup_ha_mobiledata_enabled_title))
                .setMessage(resourceHelper.getString(R.string.setup_ha_mobiledata_enabled_message))
                .setButtonNames(new String[]{resourceHelper.getString(R.string.setup_ha_mobiledata_enabled_button_ok),
                        resourceHelper.getString(R.string.setup_ha_mobiledata_enabled_button_to_settings)})
                .build();
        }

        private BaseAlertDialogFragment buildPickerAlert(final int position) {
            // The builder for position 2 must be a FilterKeywordsAlertBuilder, or this cast throws
            // ClassCastException.
            final FilterKeywordsAlertFragment.FilterKeywordsAlertBuilder builder = (FilterKeywordsAlertFragment.FilterKeywordsAlertBuilder) (AlertBuilderRegistry.getAlertEntries().get(position)).createBuilder();
            // Both lists hold an empty string and a null among the real keywords, so the alert
            // also receives blank and null items.
            builder.setIngredients(CollectionUtils.listOf("",
                    "Poultry",
                    "Vegetables",
                    "Meat",
                    "Fruits",
                    "Rice",
                    "Fish",
                    "Pasta",
                    "Pizza",
                    "Stewing Beef",
                    "Potatoes",
                    "Pork",
                    null));
            builder.setPreparations(CollectionUtils.listOf("",
                    null,
                    "Baking",
                    "Roasting",
                    "Au gratin dishes",
                    "Slow cooking",
                    "Marinating",
                    "Microwave",
                    "Grilling/barbecuing"));
            return builder.build();
        }

        /**
         * As in the confirm alert, the cast applies to the result of setMessage, which must be a
         * SetupContactDataAlertView builder.
         */
        private BaseAlertDialogFragment buildTextAlert(int position) {
            final SetupContactDataAlertView.Builder builder = (SetupContactDataAlertView.Builder) AlertBuilderRegistry.getAlertEntries().get(position).createBuilder()
                    .setMessage(quote);
            return builder.build();
        }

        private void onItemClick(final int position, final View v) {
            showAlert(position);
        }

        private void showAlert(final int position) {
            final List<AlertBuilderRegistry.AlertBuilderEntry> alertEntries = AlertBuilderRegistry.getAlertEntries();
            if (alertEntries.isEmpty()) {
                return;
            }
            // The first five entries get sample content; all others use their builder as is
            final BaseAlertDialogFragment alert;
            // Each index from 0 to 4 maps to exactly one helper, so the order of these checks does
            // not matter: a tap on row 2 builds the keyword picker, while row 6 reaches the final
            // else.
            if (position == 4) {
                alert = buildMobileDataAlert(position);
            } else if (position == 1) {
                alert = buildTextAlert(position);
            } else if (position == 2) {
                alert = buildPickerAlert(position);
            } else if (position == 3) {
                alert = buildConfirmAlert(position);
            } else if (position == 0) {
                alert = buildIconPickerAlert(position);
            } else {
                // Only the builder's own defaults apply to these rows.
                alert = alertEntries.get(position).createBuilder().build();
            }
            // Every alert shown from this list uses the same tag.
            alert.show(getParentFragmentManager(), "alert");
        }

        @Override
        public void onBindViewHolder(final AlertViewHolder holder, final int position) {
            // Records the entry for this holder; it is overwritten when the holder is recycled.
            holder.alert = alerts.get(position);
            holder.titleView.setText(alerts.get(position).name);
            // Captures the position at bind time, as in the dialog list.
            holder.root.setOnClickListener(v -> onItemClick(position, v));
            holder.root.setBackgroundColor(resourceHelper.getThemeColor(R.attr.backgroundColor));
        }

        @NonNull
        @Override
        public AlertViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.control_library_list_item, parent, false);
            return new AlertViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return alerts.size();
        }

        public class AlertViewHolder extends RecyclerView.ViewHolder{
            final View root;
            final TextView titleView;
            AlertBuilderRegistry.AlertBuilderEntry alert;

            public AlertViewHolder(final View view) {
                super(view);
                root = view;
                titleView = view.findViewById(R.id.control_library_list_activity_list_item_content);
            }

            @NonNull
            @Override
            public String toString() {
                // Adds the row title in quotes to the default holder text.
                return super.toString() + " '" + titleView.getText() + "'";
            }
        }
    }
}

/*
 * Deprecated single-choice list dialog built on AlertViewFragment. Its builder writes the options,
 * the starting index, icon resources and a deselecting flag into the arguments bundle. onCreate
 * reads them back and turns the icon resources into (normal, selected) drawable pairs, one per
 * option. createContentView builds a ListView with a header frame that receives the message, a
 * footer frame that takes what inflateIntoContainer inflates, and the adapter. The adapter holds
 * the live selection, which is copied into selectedIndex on a button click and into the arguments
 * when state is saved.
 */
package com.telvivel.welvirix.app.widgets;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.adapters.ImageTextPickerAdapter;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PickerAlertView extends AlertViewFragment {

    static public class PickerAlertViewBuilder extends Builder {

        @Override
        AlertViewFragment createAlert() {
            return create();
        }

        PickerAlertView create() {
            return new PickerAlertView();
        }

        public PickerAlertViewBuilder optionList(List<String> optionList) {
            // Copied into an ArrayList because Bundle.putStringArrayList takes that type; a null
            // optionList throws in addAll.
            ArrayList<String> list = new ArrayList<>();
            list.addAll(optionList);
            arguments.putStringArrayList(KEY_OPTION_LIST, list);
            return this;
        }

        public PickerAlertViewBuilder selectedIndex(Integer selectedIndex) {
            // The Integer is unboxed, so selectedIndex must not be null.
            arguments.putInt(KEY_SELECTED_INDEX, selectedIndex);
            return this;
        }

        public PickerAlertViewBuilder pickerIcons(int pickerIcon, int selectedPickerIcon) {
            arguments.putInt(KEY_PICKER_ICON, pickerIcon);
            arguments.putInt(KEY_SELECTED_PICKER_ICON, selectedPickerIcon);
            return this;
        }

        public PickerAlertViewBuilder pickerIconLists(ArrayList<Integer> pickerIcons, ArrayList<Integer> selectedPickerIcons) {
            // A null list leaves the key absent, so onCreate falls back to the single pickerIcons
            // icon if one was set.
            if (pickerIcons != null) {
                arguments.putIntegerArrayList(KEY_PICKER_ICONS, pickerIcons);
            }
            return this;
        }

        public PickerAlertViewBuilder deselectingOn(boolean deselectingOn) {
            arguments.putBoolean(KEY_DESELECTING_ON, deselectingOn);
            return this;
        }
    }

    private static final String KEY_SELECTED_INDEX = "selected_index";
    private static final String KEY_OPTION_LIST = "option_list";
    private static final String KEY_PICKER_ICON = "picker_icon";
    private static final String KEY_PICKER_ICONS = "picker_icons";
    private static final String KEY_DESELECTING_ON = "deselecting_on";
    private static final String KEY_SELECTED_PICKER_ICON = "selected_picker_icon";

    /**
     * Filled in onCreate or replaced by setIcons, and passed as this same list instance to the
     * adapter.
     */
    protected final List<Pair<Drawable, Drawable>> iconPairs = CollectionUtils.listOf();
    protected ImageTextPickerAdapter adapter;
    protected boolean deselectingOn;
    protected List<String> options;
    private int selectedIndex;
    private FrameLayout headerView;
    private FrameLayout footerView;

    protected final ResourceHelper resources = AppContainer.getInstance().getResourceHelper();

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Supplies default decline and accept labels only when the caller gave none; this runs
        // before super.onCreate, so the arguments already hold them when the base onCreate runs.
        if (getArguments().getStringArray("button_names") == null) {
            getArguments().putStringArray("button_names", new String[]{resources.getString(R.string.pickeralertview_decline_button), resources.getString(R.string.pickeralertview_accept_button)});
        }

        super.onCreate(savedInstanceState);

        options = getArguments().getStringArrayList(KEY_OPTION_LIST);
        // -1 when the builder set no index.
        selectedIndex = getArguments().getInt(KEY_SELECTED_INDEX, -1);
        deselectingOn = getArguments().getBoolean(KEY_DESELECTING_ON, false);

        if (options != null) {
            Integer pickerIcon = null;
            // containsKey is checked because getInt returns 0 for a missing key, which could not
            // be told apart from a real resource value.
            if (getArguments().containsKey(KEY_PICKER_ICON))
                pickerIcon = getArguments().getInt(KEY_PICKER_ICON);

            Integer selectedPickerIcon = null;
            if (getArguments().containsKey(KEY_SELECTED_PICKER_ICON))
                selectedPickerIcon = getArguments().getInt(KEY_SELECTED_PICKER_ICON);

            ArrayList<Integer> pickerIcons = getArguments().getIntegerArrayList(KEY_PICKER_ICONS);
            if (pickerIcons != null) {
                // A per-option list takes precedence over the single icon but is used only when
                // its length matches the options: 3 options with 2 icons yield no icons at all,
                // with no fallback to pickerIcon.
                if (pickerIcons.size() == options.size()) {
                    for (Integer icon : pickerIcons) {
                        // Per-option icons carry no selected variant; the second element of each
                        // pair is null.
                        iconPairs.add(new Pair<Drawable, Drawable>(resources.getDrawableById(icon), null));
                    }
                }
            } else if (pickerIcon != null) {
                for (int i = 0; i < options.size(); i++) {
                    Drawable iconDrawable = resources.getDrawableById(pickerIcon);
                    // Without a separate selected icon, the selected state reuses the normal
                    // drawable.
                    Drawable selectedIconDrawable = (selectedPickerIcon != null) ? resources.getDrawableById(selectedPickerIcon) : iconDrawable;
                    iconPairs.add(new Pair<>(iconDrawable, selectedIconDrawable));
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (adapter != null) {
            // Stored in the arguments rather than outState, so onCreate reads the user's position
            // back as KEY_SELECTED_INDEX when the fragment is recreated.
            getArguments().putInt(KEY_SELECTED_INDEX, adapter.getSelectedPosition());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getSoftInputMode() {
        return 34;
    }

    @Override
    protected void onButtonClicked(TextButton textButton) {
        if (adapter != null) {
            // Copies the adapter's position into selectedIndex before the base click handling, so
            // getSelectedIndex reflects the user's choice from then on.
            selectedIndex = adapter.getSelectedPosition();
        }
        super.onButtonClicked(textButton);
    }

    @Override
    protected TextView findMessageView(LayoutInflater inflater, View contentView) {

        // Inflated into headerView, which addHeader creates inside createContentView, so that
        // method must have run first; top and bottom padding become the small spacing while the
        // side padding is kept.
        TextView messageView = (TextView) inflater.inflate(R.layout.alert_view_message, headerView, false);
        int messageSpaceSmall = resources.getDimension(R.dimen.space_s);
        messageView.setPadding(messageView.getPaddingLeft(), messageSpaceSmall, messageView.getPaddingRight(), messageSpaceSmall);

        headerView.addView(messageView);

        return messageView;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup alertView) {
        // The listview presenting the alternatives
        ListView list = (ListView) inflater.inflate(R.layout.picker_alert_view, alertView, false);
        list.setVisibility(View.VISIBLE);
        // Header and footer are added before setAdapter, the order that older ListView versions
        // require.
        addHeader(list);
        addFooter(list);
        adapter = createAdapter();
        list.setAdapter(adapter);
        // The adapter also serves as the item click listener, so row taps go to it, and its
        // getSelectedPosition is read later.
        list.setOnItemClickListener(adapter);
        if (adapter != null) {
            list.setFocusable(false); // keep the focus out of the list
        }

        return list;
    }

    @Override
    protected View inflateIntoContainer(LayoutInflater inflater, View alertView, int resourceId) {
        // Content requested through inflateIntoContainer is placed in the footer frame, so it sits
        // below the options and scrolls with them.
        View containerView = inflater.inflate(resourceId, footerView, false);
        footerView.addView(containerView);
        return containerView;
    }

    public void setIcons(List<Drawable> icons) {
        // Replaces the icons in place, keeping the list instance the adapter was given, with no
        // selected variants; the adapter is notified only if it already exists.
        iconPairs.clear();
        for (Drawable icon : icons) {
            iconPairs.add(new Pair<Drawable, Drawable>(icon, null));
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    protected ImageTextPickerAdapter createAdapter() {
        return new ImageTextPickerAdapter(getActivity(), R.layout.picker_alert_view_list_element, resources, options, iconPairs, selectedIndex, regionColorId, deselectingOn);
    }

    private void addHeader(ListView list) {
        headerView = new FrameLayout(list.getContext());
        // Header and footer views of a ListView need ListView.LayoutParams: full width, as tall as
        // their content.
        ListView.LayoutParams filler = new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(filler);

        list.addHeaderView(headerView);
    }

    private void addFooter(ListView list) {
        footerView = new FrameLayout(list.getContext());
        ListView.LayoutParams filler = new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(filler);
        list.addFooterView(footerView);
    }
}

/*
 * Builds a single-choice list dialog whose options are strings from the arguments, each optionally
 * paired with an unselected and a selected icon. The Builder writes options, icon resource ids,
 * the selected index and the deselecting flag into the argument bundle. onCreate reads them back
 * and turns the resource ids into drawable pairs. createContentView then hands options, pairs and
 * index to an ImagePickerAdapter, which also takes item clicks. The message and any extra content
 * sit in header and footer containers inside the list, so everything scrolls together.
 */
package com.telvivel.welvirix.app.widgets;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.adapter.ImagePickerAdapter;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Deprecated picker with one icon per option. The selected index is written back under the same
 * key onCreate reads.
 */
@Deprecated()
public class IconPickerAlertView extends BaseAlertDialogFragment
{
    /**
     * Argument keys shared by the Builder, which writes them, and onCreate, which reads them.
     */
    private static final String KEY_PICKER_ICONS = "picker_icons";
    private static final String KEY_PICKER_ICON = "picker_icon";
    private static final String KEY_SELECTED_PICKER_ICON = "selected_picker_icon";
    private static final String KEY_SELECTED_PICKER_ICONS = "selected_picker_icons";
    private static final String KEY_SELECTED_INDEX = "selected_index";
    private static final String KEY_OPTION_LIST = "option_list";
    private static final String KEY_DESELECTING_ON = "deselecting_on";

    private FrameLayout headerContainer;
    private FrameLayout footerContainer;
    protected List<String> optionList;
    protected ImagePickerAdapter adapter;
    /**
     * Starts from the arguments, -1 if absent, and is overwritten from the adapter on each button
     * click.
     */
    private int selectedIndex;
    protected boolean deselectingOn;
    /**
     * Holds one pair of unselected and selected drawables per option, or stays empty when icons
     * are missing or don't match the option count.
     */
    protected final List<Pair<Drawable, Drawable>> iconPairs = CollectionUtils.listOf();

    @Override
    protected void handleButtonClick(TextButton button)
    {
        if (adapter != null)
        {
            // Copied before delegating, so the adapter's current position is stored by the time
            // the superclass handles the button.
            selectedIndex = adapter.getSelectedPosition();
        }
        super.handleButtonClick(button);
    }

    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState)
    {
        if (adapter != null)
        {
            // This is stored under KEY_SELECTED_INDEX, which onCreate reads back, so the highlight is
            // restored.
            getArguments().putInt(KEY_SELECTED_INDEX, adapter.getSelectedPosition());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        android.widget.ListView optionList = (android.widget.ListView)inflater.inflate(R.layout.picker_alert_view, container, false);

        optionList.setVisibility(View.VISIBLE);
        addHeaderSpacer(optionList);
        addFooterSpacer(optionList);

        adapter = createAdapter();

        optionList.setAdapter(adapter);
        // The adapter receives item clicks and keeps the selected position, which
        // handleButtonClick and onSaveInstanceState read later.
        optionList.setOnItemClickListener(adapter);

        if (adapter != null)
        {
            optionList.setFocusable(false);
        }

        return optionList;
    }

    @Override
    protected TextView findMessageView(LayoutInflater inflater, View dialogView)
    {
        // headerContainer is created in createContentView, which must run first.
        TextView messageView = (TextView)inflater.inflate(R.layout.alert_view_message,
            headerContainer,
            false);

        // Only the top and bottom padding change, to space_s; left and right keep the layout's
        // values.
        final int verticalPadding = resources.getDimension(R.dimen.space_s);
        messageView.setPadding(messageView.getPaddingLeft(), verticalPadding, messageView.getPaddingRight(), verticalPadding);
        headerContainer.addView(messageView);

        return messageView;
    }

    @Override
    protected int getSoftInputMode()
    {
        // The keyboard starts hidden, and the window pans rather than resizes when the keyboard
        // appears.
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }

    @Override
    protected View inflateContent(LayoutInflater inflater, View dialogView, int contentLayoutId)
    {
        // Extra content goes into the footer container at the end of the list, so it scrolls with
        // the options.
        View contentView = inflater.inflate(contentLayoutId, footerContainer, false);
        footerContainer.addView(contentView);
        return contentView;
    }

    private void addHeaderSpacer(android.widget.ListView listView)
    {
        headerContainer = new FrameLayout(listView.getContext());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        headerContainer.setLayoutParams(layoutParams);
        listView.addHeaderView(headerContainer);
    }

    private void addFooterSpacer(android.widget.ListView listView)
    {
        footerContainer = new FrameLayout(listView.getContext());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        footerContainer.setLayoutParams(layoutParams);
        listView.addFooterView(footerContainer);
    }

    protected ImagePickerAdapter createAdapter()
    {
        // Reads optionList, iconPairs, selectedIndex and deselectingOn, so it gives the intended
        // adapter only after onCreate has filled them.
        return new ImagePickerAdapter(getActivity(),
            R.layout.picker_alert_view_list_element,
            resources,
            optionList,
            iconPairs,
            selectedIndex,
            regionColorId,
            deselectingOn);
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public void setIconDrawables(List<Drawable> icons)
    {
        // iconPairs is final, so it is cleared and refilled rather than replaced; each new pair
        // has no selected drawable.
        iconPairs.clear();

        for (Drawable drawable : icons)
        {
            iconPairs.add(new Pair<>(drawable, null));
        }


        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Default decline and accept buttons are added before super.onCreate so they are in the
        // arguments when the superclass runs. Names the caller supplied are kept.
        if (getArguments().getStringArray("button_names") == null)
        {
            getArguments().putStringArray("button_names",
                new String[]{ resources.getString(R.string.pickeralertview_decline_button),
                    resources.getString(R.string.pickeralertview_accept_button) });
        }

        super.onCreate(savedInstanceState);

        optionList = getArguments().getStringArrayList(KEY_OPTION_LIST);
        // -1 means no option starts selected.
        selectedIndex = getArguments().getInt(KEY_SELECTED_INDEX, -1);
        deselectingOn = getArguments().getBoolean(KEY_DESELECTING_ON, false);

        if (optionList != null)
        {
            Integer icon = null;
            Integer selectedIcon = null;

            // containsKey tells an absent icon apart, since getInt would return 0 for a missing
            // key.
            if (getArguments().containsKey(KEY_PICKER_ICON))
            {
                icon = getArguments().getInt(KEY_PICKER_ICON);
            }

            if (getArguments().containsKey(KEY_SELECTED_PICKER_ICON))
            {
                selectedIcon = getArguments().getInt(KEY_SELECTED_PICKER_ICON);
            }

            ArrayList<Integer> icons = getArguments().getIntegerArrayList(KEY_PICKER_ICONS);
            ArrayList<Integer> selectedIcons = getArguments().getIntegerArrayList(KEY_SELECTED_PICKER_ICONS);

            if (icons != null)
            {
                // A per-option list takes precedence over the single icon but is used only when
                // its size matches the options. Example: 3 options with 2 icons leave iconPairs
                // empty and the single icon unused.
                if (icons.size() == optionList.size())
                {
                    for (int i = 0; i < icons.size(); i++)
                    {
                        // A shorter or absent selected list gives null selected drawables for the
                        // remaining options.
                        Integer selectedIconId = (selectedIcons != null && i < selectedIcons.size()) ? selectedIcons.get(i) : null;
                        iconPairs.add(
                            new Pair<>(
                                resources.getDrawableById(icons.get(i)),
                                (selectedIconId != null) ? resources.getDrawableById(selectedIconId) : null));
                    }
                }
            }
            else
                if (icon != null)
                {
                    for (int i = 0; i < optionList.size(); i++)
                    {
                        Drawable drawable = resources.getDrawableById(icon);
                        // Without a selected icon, the unselected drawable serves for both states.
                        Drawable selectedDrawable = (selectedIcon != null) ? resources.getDrawableById(selectedIcon) : drawable;

                        Pair<Drawable, Drawable> pair = new Pair<>(drawable, selectedDrawable);
                        iconPairs.add(pair);
                    }
                }
        }
    }

    public void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }

    public static class Builder extends BaseAlertDialogFragment.BaseAlertBuilder<IconPickerAlertView, IconPickerAlertView.Builder>
    {
        @Override
        IconPickerAlertView createAlert()
        {
            return new IconPickerAlertView();
        }

        public Builder setOptions(List<String> options)
        {
            // Copied into an ArrayList because the bundle stores string lists as ArrayList.
            ArrayList<String> optionList = new ArrayList<>();
            optionList.addAll(options);

            args.putStringArrayList(KEY_OPTION_LIST, optionList);
            return this;
        }

        public Builder setIconResources(int iconResource, int selectedIconResource)
        {
            // Both ids are stored together, so onCreate finds a selected icon whenever this was
            // called.
            args.putInt(KEY_PICKER_ICON, iconResource);
            args.putInt(KEY_SELECTED_PICKER_ICON, selectedIconResource);
            return this;
        }

        public Builder setIconResourceList(ArrayList<Integer> resources, ArrayList<Integer> selectedResources)
        {
            // Null lists are skipped so their keys stay absent, which onCreate reads as no list.
            if (resources != null)
            {
                args.putIntegerArrayList(KEY_PICKER_ICONS, resources);
            }

            if (selectedResources != null)
            {
                args.putIntegerArrayList(KEY_SELECTED_PICKER_ICONS, selectedResources);
            }

            return this;
        }

        public Builder setSelectedIndex(Integer selectedIndex)
        {
            // putInt takes an int, so a null argument fails when it is unboxed.
            args.putInt(KEY_SELECTED_INDEX, selectedIndex);
            return this;
        }

        public Builder setDeselectingOn(boolean deselectingOn)
        {
            args.putBoolean(KEY_DESELECTING_ON, deselectingOn);
            return this;
        }
    }
}

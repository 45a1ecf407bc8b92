package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

import rx.functions.Action0;

/**
 * Group header of the generic settings list, written from GenericSettingsFragment: the group's
 * title with its icon and, at the end, an optional command button (shown only with both a text
 * and an action).
 */
public class SettingsGenericHeaderListItem extends LinearLayout {

    private final TextView titleView;
    private final Button commandButton;

    public SettingsGenericHeaderListItem(Context context) {
        super(context);
        inflate(context, R.layout.settings_generic_header_list_item, this);
        titleView = (TextView) findViewById(R.id.settings_generic_header_list_item_title);
        commandButton = (Button) findViewById(R.id.settings_generic_header_list_item_command_button);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    /**
     * A null icon removes the icon.
     */
    public void setIcon(Drawable icon) {
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

    public void setCommand(String commandText, Action0 commandAction) {
        if (TextUtils.isEmpty(commandText) || commandAction == null) {
            commandButton.setVisibility(GONE);
            commandButton.setOnClickListener(null);
        } else {
            commandButton.setText(commandText);
            commandButton.setVisibility(VISIBLE);
            commandButton.setOnClickListener(v -> commandAction.call());
        }
    }
}

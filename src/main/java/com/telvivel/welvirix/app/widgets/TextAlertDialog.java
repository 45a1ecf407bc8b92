/*
 * The plainest alert variant: its content is the text_alert_view layout, inflated without
 * attaching. Its Factory gives the base Builder a new instance to configure.
 */
package com.telvivel.welvirix.app.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;

public class TextAlertDialog extends AlertViewFragment {
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.text_alert_view, container, false);
    }

    public static class Factory extends Builder<Factory, TextAlertDialog> {
        @Override
        TextAlertDialog createFragment() {
            return new TextAlertDialog();
        }
    }
}

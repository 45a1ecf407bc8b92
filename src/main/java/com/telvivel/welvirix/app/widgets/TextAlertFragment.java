/*
 * Gives a deprecated alert fragment its content by inflating the text alert layout. A matching
 * builder creates the fragment through the base builder's createAlert hook.
 */
package com.telvivel.welvirix.app.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;

/**
 * Alert fragment whose content is the text alert layout.
 */
@Deprecated()
public class TextAlertFragment extends BaseAlertDialogFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Passing false keeps the inflated view unattached; the container only supplies layout
        // parameters.
        return inflater.inflate(R.layout.text_alert_view, container, false);
    }

    @Deprecated()
    public static class TextAlertFragmentBuilder extends BaseAlertBuilder<TextAlertFragment, TextAlertFragmentBuilder> {
        @Override
        TextAlertFragment createAlert() {
            return new TextAlertFragment();
        }
    }
}

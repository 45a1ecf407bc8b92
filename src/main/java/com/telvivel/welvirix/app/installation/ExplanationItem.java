/*
 * Holds the data for one help explanation row in final fields: text parsed once from HTML, an icon
 * label, and an optional link label and listener, which HelpStepFragment.setExplanations copies
 * into one item view.
 */
package com.telvivel.welvirix.app.installation;

import androidx.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

public class ExplanationItem {
    private final Spanned text;
    private final String linkText;
    private final String iconText;
    private final View.OnClickListener linkListener;


    public ExplanationItem(String text, String iconNumber, @Nullable String linkText,
                           @Nullable View.OnClickListener linkListener) {

        // Parsing here means every getText call returns the same Spanned.
        this.text = Html.fromHtml(text);
        this.iconText = iconNumber;
        this.linkText = linkText;
        this.linkListener = linkListener;
    }

    public Spanned getText() {
        return text;
    }

    public String getLinkText() {
        return linkText;
    }

    public View.OnClickListener getLinkListener() {
        return linkListener;
    }

    public String getIconText() {
        return iconText;
    }

}

/*
 * Content and button setup for a help screen: title, explanation, image and hint list, plus
 * visibility, text and action for the skip, primary, secondary and close controls.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.installation.ExplanationItem;

import java.util.List;

import rx.functions.Action0;

public interface PairingHelpModel {
    String getTitle();

    String getExplanation();

    Drawable getImage();

    List<ExplanationItem> getExplanations();

    boolean isSkipVisible();

    boolean isPrimaryVisible();

    String getDoneText();

    Action0 getDoneAction();

    boolean isSecondaryVisible();

    boolean isCloseVisible();

    String getCloseText();

    Action0 getCloseAction();
}

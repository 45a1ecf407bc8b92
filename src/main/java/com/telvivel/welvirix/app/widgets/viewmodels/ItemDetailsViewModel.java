/*
 * Describes one detailed item: fixed code, header, hint, subtitle, detail text and icon, three
 * actions, two lists of ToolButtonViewModel entries, a flag stream, a text stream and six boxed
 * Boolean flags.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

import android.graphics.drawable.Drawable;

import app.presence.PresenceStateSource;

import java.util.List;

import rx.Observable;

public interface ItemDetailsViewModel {
    String getCode();

    Drawable getIcon();

    String getHeader();

    String getHint();

    String getSubtitle();

    CharSequence getDetailText();

    PresenceStateSource getPrimaryAction();

    PresenceStateSource getSecondaryAction();

    PresenceStateSource getTertiaryAction();

    List<ToolButtonViewModel> getItems();

    List<ToolButtonViewModel> getExtraItems();

    Observable<Boolean> getStateObservable();

    Observable<String> getTextObservable();

    Boolean isDismissible();

    Boolean isSelectable();

    Boolean isCollapsible();

    Boolean isHighlighted();

    Boolean isVisible();

    Boolean isRequired();
}

/*
 * Applies each emitted Integer as an IconTextView's text font, so an observable font setting can
 * be bound straight to the widget.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextViewFontBinder implements Action1<Integer> {
    private final IconTextView iconTextView;

    private IconTextViewFontBinder(final IconTextView iconTextView) {
        this.iconTextView = iconTextView;
    }

    static Action1<Integer> create(final IconTextView iconTextView) {
        return new IconTextViewFontBinder(iconTextView);
    }

    @Override
    public void call(final Integer value) {
        // The Integer is passed unchanged to setTextFont; any meaning of its value is defined by
        // IconTextView.
        iconTextView.setTextFont(value);
    }
}

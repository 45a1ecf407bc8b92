/*
 * Adapts an IconTextView into an Rx action that sets each emitted String as its text, as
 * SettingHeaderItem does for its subtitle stream.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextSetter implements Action1 {

    private final IconTextView iconTextView;

    private IconTextSetter(final IconTextView iconTextView) {
        this.iconTextView = iconTextView;
    }

    static Action1 create(final IconTextView iconTextView) {
        return new IconTextSetter(iconTextView);
    }

    @Override
    public void call(final Object o) {
        // A null emission passes the cast and reaches setText unchanged, while a non-String
        // emission throws ClassCastException.
        iconTextView.setText((String) o);
    }
}

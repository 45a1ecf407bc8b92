/*
 * Describes one tool button. Spanned label, command, badge value and string label are all
 * nullable, so consumers must handle any of them being absent.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

import androidx.annotation.Nullable;

import app.presence.PresenceStateSource;

import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

public interface ToolButtonViewModel {
    @Nullable
    SpannedAppValue getSpannedLabel();

    @Nullable
    PresenceStateSource getCommand();

    @Nullable
    Integer getBadgeValue();

    @Nullable
    StringAppValue getStringLabel();
}

/*
 * Immutable tool-button item holding a badge number, a label turned into an HTML-spanned value, an
 * optional hint and an optional command. Every constructor delegates to the four-argument one,
 * which puts the empty string value in place of a null text before the spanned label is built.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

import androidx.annotation.Nullable;

import app.presence.PresenceStateSource;

import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValue;
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValueHtml;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty;

import permissions.DefaultValues;

public class TextItemImpl implements ToolButtonViewModel {

    @Nullable
    private final Integer badge;
    private final SpannedAppValue text;
    private final StringAppValue hint;
    private final PresenceStateSource command;

    /**
     * Text only, with no badge, hint or command.
     */
    public TextItemImpl(@Nullable StringAppValue text) {
        this(null, text, null, null);
    }

    @Nullable
    @Override
    public SpannedAppValue getSpannedLabel() {
        return text;
    }

    @Nullable
    @Override
    public StringAppValue getStringLabel() {
        // Returns the hint, not the text; it is null unless the three- or four-argument
        // constructor supplied one.
        return hint;
    }

    @Nullable
    @Override
    public Integer getBadgeValue() {
        // Null unless a badge-taking constructor received a value.
        return badge;
    }

    @Nullable
    @Override
    public PresenceStateSource getCommand() {
        return command;
    }

    public TextItemImpl(@Nullable StringAppValue text, @Nullable StringAppValue hint,
                        @Nullable PresenceStateSource command) {
        this(null, text, hint, command);
    }

    /**
     * Badge and text, with no hint or command.
     */
    public TextItemImpl(@Nullable Integer badge, @Nullable StringAppValue text) {
        this(badge, text, null, null);
    }

    public TextItemImpl(@Nullable Integer badge, @Nullable StringAppValue text,
                        @Nullable StringAppValue hint, @Nullable PresenceStateSource command) {
        this.badge = badge;
        // The spanned label is built once here, so later reads return this same value.
        this.text = SpannedAppValueHtml.create(DefaultValues.orDefault(text, StringAppValueEmpty.INSTANCE));
        this.hint = hint;
        this.command = command;
    }
}

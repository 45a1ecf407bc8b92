/*
 * Bundles what BaseActivity needs to show an alert on the main thread: a builder host plus some
 * mix of message, error, button labels, action callback, dismiss listener, title validator,
 * subtitle and one of three view models. Each constructor sets only the fields it takes and leaves
 * the rest null, so the handler must treat every getter as possibly null and tell the kind of
 * alert from which ones are set. No setters exist, so fields keep their constructor values.
 */
package com.telvivel.welvirix.app.event_bus;

import android.content.DialogInterface;

import androidx.annotation.Nullable;

import app.callbacks.ItemCallback;

import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.widgets.BaseAlertDialogFragment;
import com.telvivel.welvirix.app.widgets.viewmodels.CookingZoneSelectorViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.ListSelectionViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.SettingsViewModel;

import reactive.bindings.validation.Validator;

public class ShowAlertViewEvent implements com.telvivel.welvirix.app.event_bus.Event2 {
    /**
     * Left null by the constructors that take an Error first, since none of them takes a host.
     */
    private BaseAlertDialogFragment.BaseAlertBuilder host;

    /**
     * Set only by the two constructors that accept a listener; null on every other path.
     */
    @Nullable
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Only the Error, message, labels and actions constructor sets this; elsewhere it stays null
     * rather than an empty array.
     */
    private String[] buttonLabels;
    private SettingsViewModel buttonViewModel = null;
    private ListSelectionViewModel contentViewModel = null;
    private CookingZoneSelectorViewModel imageViewModel = null;
    private String message = null;
    private Error error = null;
    private ItemCallback actions = null;
    private Validator<String> title = null;
    private String subtitle = null;

    /**
     * Host-only form: every other field keeps its null default.
     */
    public ShowAlertViewEvent(BaseAlertDialogFragment.BaseAlertBuilder host) {
        this.host = host;
    }

    public ItemCallback getActions() {
        return actions;
    }

    public BaseAlertDialogFragment.BaseAlertBuilder getHost() {
        return host;
    }

    /**
     * Returns the stored array itself, so a caller's changes to it show in the event.
     */
    public String[] getButtonLabels() {
        return buttonLabels;
    }

    public SettingsViewModel getButtonViewModel() {
        return buttonViewModel;
    }

    public Error getError() {
        return error;
    }

    public ListSelectionViewModel getContentViewModel() {
        return contentViewModel;
    }

    public @Nullable DialogInterface.OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public String getMessage() {
        return message;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Validator<String> getTitle() {
        return title;
    }

    public CookingZoneSelectorViewModel getImageViewModel() {
        return imageViewModel;
    }

    public ShowAlertViewEvent(BaseAlertDialogFragment.BaseAlertBuilder host, String message) {
        this.host = host;
        this.message = message;
    }

    public ShowAlertViewEvent(BaseAlertDialogFragment.BaseAlertBuilder host, String message, Error error) {
        this.host = host;
        this.message = message;
        this.error = error;
    }

    public ShowAlertViewEvent(BaseAlertDialogFragment.BaseAlertBuilder host, String message, Error error, ItemCallback actions) {
        this.host = host;
        this.message = message;
        this.error = error;
        this.actions = actions;
    }

    /**
     * The form ShowAlertViewWithDrawablesEvent builds on.
     */
    public ShowAlertViewEvent(BaseAlertDialogFragment.BaseAlertBuilder host, String message, ItemCallback actions) {
        this.host = host;
        this.message = message;
        this.actions = actions;
    }

    /**
     * This and the next two constructors each set exactly one of the three view models, and no
     * constructor sets more than one, so at most one is non-null per event.
     */
    public ShowAlertViewEvent(BaseAlertDialogFragment.BaseAlertBuilder host, String message, SettingsViewModel buttonViewModel) {
        this.host = host;
        this.message = message;
        this.buttonViewModel = buttonViewModel;

    }

    public ShowAlertViewEvent(BaseAlertDialogFragment.BaseAlertBuilder host, String message, ListSelectionViewModel contentViewModel) {
        this.host = host;
        this.message = message;
        this.contentViewModel = contentViewModel;
    }

    public ShowAlertViewEvent(BaseAlertDialogFragment.BaseAlertBuilder host, String message, ItemCallback actions, CookingZoneSelectorViewModel imageViewModel) {
        this.host = host;
        this.message = message;
        this.actions = actions;
        this.imageViewModel = imageViewModel;
    }

    /**
     * The only constructor that sets title and subtitle.
     */
    public ShowAlertViewEvent(BaseAlertDialogFragment.BaseAlertBuilder host,
                              String message,
                              ItemCallback actions,
                              Validator<String> title,
                              String subtitle) {
        this.host = host;
        this.message = message;
        this.actions = actions;
        this.title = title;
        this.subtitle = subtitle;
    }

    public ShowAlertViewEvent(BaseAlertDialogFragment.BaseAlertBuilder host, ItemCallback actions) {
        this.host = host;
        this.actions = actions;
    }

    /**
     * Like the host and actions form, but also keeps a listener to run when the dialog is
     * dismissed; message stays null.
     */
    public ShowAlertViewEvent(BaseAlertDialogFragment.BaseAlertBuilder host, ItemCallback actions, @Nullable DialogInterface.OnDismissListener dismissListener) {
        this.host = host;
        this.actions = actions;
        this.dismissListener = dismissListener;
    }

    /**
     * Error-only form: host, message and actions all stay null.
     */
    public ShowAlertViewEvent(Error error) {
        this.error = error;
    }

    public ShowAlertViewEvent(Error error, ItemCallback actions) {
        this.error = error;
        this.actions = actions;
    }

    /**
     * The only path that sets buttonLabels; host stays null because this form takes none.
     */
    public ShowAlertViewEvent(Error error, String message, String[] buttonLabels, ItemCallback actions) {
        this.error = error;
        this.message = message;
        this.buttonLabels = buttonLabels;
        this.actions = actions;
    }

    /**
     * Same as the host, message and actions form, plus the optional dismiss listener.
     */
    public ShowAlertViewEvent(BaseAlertDialogFragment.BaseAlertBuilder host, String message, ItemCallback actions, @Nullable DialogInterface.OnDismissListener dismissListener) {
        this.host = host;
        this.message = message;
        this.actions = actions;
        this.dismissListener = dismissListener;
    }
}

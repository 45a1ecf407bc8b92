/*
 * Collects what a dialog is built from into a single Param: an AlertViewFragment.Builder, a title,
 * a message, a button listener, a dismiss listener, a ServiceError, options and one of several
 * widget sources. Each constructor fills a different subset of the private fields and leaves the
 * rest null. No setters exist, so the chosen constructor fixes which getters return non-null
 * values for the object's whole life. Getters hand back the stored references without copying
 * them. ListDialogConfig and RangeDialogConfig build on the view, title and listener constructor
 * and the view-only constructor.
 */
package com.telvivel.welvirix.app.params;

import android.content.DialogInterface;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.TimeOptionState;
import com.telvivel.welvirix.app.modules.homeappliance.hood.HoodVentingView;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.viewmodel.SelectionSource;
import com.telvivel.welvirix.app.widgets.viewmodel.StopWatchWidget;
import com.telvivel.welvirix.app.widgets.viewmodel.ValueControl;
import com.telvivel.welvirix.app.widgets.viewmodel.ZoneSource;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import reactive.bindings.validation.Validator;

public class DialogConfig implements Param {

    /**
     * The two constructors that start with a ServiceError leave this null, and every other
     * constructor sets it.
     */
    private AlertViewFragment.Builder view                = null;
    private HoodVentingView           content             = null;
    private ValueControl              picker              = null;
    private SelectionSource           list                = null;
    private StopWatchWidget           slider              = null;
    private TimeOptionState           numberSelector      = null;
    private ZoneSource                textField           = null;
    private String                    title               = null;
    private ServiceError              service             = null;
    private ButtonTapListener         listener            = null;
    private Validator                 callback            = null;
    private String                    message             = null;
    /**
     * options and dismissListener have no initializer, but as object fields they also start as
     * null.
     */
    private String[]                  options;
    @Nullable
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Sets only service, so view, title and every other field stay null.
     */
    public DialogConfig(ServiceError service) {
        this.service = service;
    }

    /**
     * The only constructor that fills options. view stays null, so this form carries no
     * AlertViewFragment.Builder.
     */
    public DialogConfig(ServiceError    service,
                        String          title,
                        String[]        options,
                        ButtonTapListener listener) {
        this.service = service;
        this.title = title;
        this.options = options;
        this.listener = listener;
    }

    /**
     * View-only form, and the base that RangeDialogConfig calls before storing its own range
     * values.
     */
    public DialogConfig(AlertViewFragment.Builder view) {
        this.view = view;
    }

    public DialogConfig(AlertViewFragment.Builder       view,
                        ButtonTapListener               listener) {
        this.view = view;
        this.listener = listener;
    }

    /**
     * One of two constructors that set dismissListener; the other one also takes a title.
     */
    public DialogConfig(AlertViewFragment.Builder       view,
                        ButtonTapListener               listener,
                        @Nullable DialogInterface.OnDismissListener dismissListener) {
        this.view = view;
        this.listener = listener;
        this.dismissListener = dismissListener;
    }

    /**
     * A call such as DialogConfig(view, null) is ambiguous between this constructor and the
     * view-and-listener constructor. A bare null third argument is ambiguous across all the
     * three-argument forms in the same way, so cast null to the type you want.
     */
    public DialogConfig(AlertViewFragment.Builder view, String title) {
        this.view = view;
        this.title = title;
    }

    public DialogConfig(AlertViewFragment.Builder view, String title, HoodVentingView content) {
        this.view = view;
        this.title = title;
        this.content = content;
    }

    public DialogConfig(AlertViewFragment.Builder view, String title, ServiceError service) {
        this.view = view;
        this.title = title;
        this.service = service;
    }

    /**
     * Unlike the ServiceError-first constructors, this one stores both a builder and a
     * ServiceError, together with a title and a listener.
     */
    public DialogConfig(AlertViewFragment.Builder view, String title, ServiceError service, ButtonTapListener listener) {
        this.view = view;
        this.title = title;
        this.service = service;
        this.listener = listener;
    }

    public DialogConfig(AlertViewFragment.Builder       view,
                        String                          title,
                        ButtonTapListener               listener) {
        this.view = view;
        this.title = title;
        this.listener = listener;
    }

    public DialogConfig(AlertViewFragment.Builder       view,
                        String                          title,
                        ButtonTapListener               listener,
                        @Nullable  DialogInterface.OnDismissListener dismissListener) {
        this.view = view;
        this.title = title;
        this.listener = listener;
        this.dismissListener = dismissListener;
    }

    /**
     * The only constructor that sets callback and message. The Validator is only stored here and
     * is not run.
     */
    public DialogConfig(AlertViewFragment.Builder    view,
                        String                       title,
                        ButtonTapListener            listener,
                        Validator                    callback,
                        String                       message) {
        this.view = view;
        this.title = title;
        this.listener = listener;
        this.callback = callback;
        this.message = message;
    }

    /**
     * The dismissListener, numberSelector and textField constructors share the view, title and
     * listener prefix, so a literal null fourth argument does not compile without a cast.
     */
    public DialogConfig(AlertViewFragment.Builder view, String title, ButtonTapListener listener, TimeOptionState numberSelector) {
        this.view = view;
        this.title = title;
        this.listener = listener;
        this.numberSelector = numberSelector;
    }

    public DialogConfig(AlertViewFragment.Builder view, String title, ButtonTapListener listener, ZoneSource textField) {
        this.view = view;
        this.title = title;
        this.listener = listener;
        this.textField = textField;
    }

    public DialogConfig(AlertViewFragment.Builder view, String title, ValueControl picker) {
        this.view = view;
        this.title = title;
        this.picker = picker;
    }

    public DialogConfig(AlertViewFragment.Builder view, String title, SelectionSource list) {
        this.view = view;
        this.title = title;
        this.list = list;
    }

    public DialogConfig(AlertViewFragment.Builder view, String title, StopWatchWidget slider) {
        this.view = view;
        this.title = title;
        this.slider = slider;
    }

    public AlertViewFragment.Builder getView() {
        return this.view;
    }

    public HoodVentingView getContent() {
        return this.content;
    }

    public ValueControl getPicker() {
        return this.picker;
    }

    public SelectionSource getList() { return this.list; }

    public StopWatchWidget getSlider() {
        return this.slider;
    }

    public TimeOptionState getNumberSelector() {
        return this.numberSelector;
    }

    public ZoneSource getTextField() {
        return this.textField;
    }

    public String getTitle() {
        return this.title;
    }

    public ServiceError getService() {
        return this.service;
    }

    public ButtonTapListener getListener() {
        return this.listener;
    }

    public Validator getCallback() {
        return this.callback;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Returns the array passed to the constructor itself, so changes to its elements are seen by
     * every holder of this config.
     */
    public String[] getOptions() {
        return this.options;
    }

    /**
     * Null unless one of the two dismiss-listener constructors was given a non-null value.
     */
    @Nullable
    public DialogInterface.OnDismissListener getDismissListener() {
        return this.dismissListener;
    }
}

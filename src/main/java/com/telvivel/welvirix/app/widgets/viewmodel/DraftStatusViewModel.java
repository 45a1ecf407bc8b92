/*
 * Turns a status string passed to setTitle into three observables a text control binds to: label
 * text, text color and view visibility. The TextControl methods carry these values: the title
 * observable is the text, the min-value observable is the color and the max-value observable is
 * the visibility. setMinValue writes visibility and setMaxValue writes color, so setters and
 * observables are not paired by name. The constructor resets state, so the control starts hidden
 * with empty text in red.
 */
package com.telvivel.welvirix.app.widgets.viewmodel;

import android.content.Context;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import rx.Observable;

/**
 * View model for displaying the current value of draft status.
 */
public class DraftStatusViewModel extends BaseViewModel implements TextControl {

    private static final String EMPTY_TEXT = "";

    private static final String DRAFT_STATUS = "draft";

    private static final String APPROVED_STATUS = "approved";

    private static final String DRAFT_TEXT = "DRAFT";

    private final ObservableValue<Integer> textColor = BaseObservable.create();

    private final ObservableValue<Integer> visibility = BaseObservable.create();

    private final ObservableValue<String> text = BaseObservable.create();

    private final ObservableValue<String> status = BaseObservable.create();

    /**
     * Constructs a view model for displaying a draft status.
     *
     * @param databaseManager database manager
     * @param resourceHelper  helper to avoid direct dependency on resources
     * @param context         context
     */
    public DraftStatusViewModel(final DatabaseManager databaseManager, final ResourceHelper resourceHelper, final Context context) {
        super(databaseManager, resourceHelper, context);

        // Gives every observable a value before any binding reads it: empty text, INVISIBLE and
        // the red color.
        resetState();
    }

    private void resetState() {
        this.text.set(EMPTY_TEXT);
        this.visibility.set(View.INVISIBLE);
        this.textColor.set(this.resourceHelper.getColor(R.color.red1));
    }

    @Override
    public void setTitle(final String title) {
        status.set(title);

        if (title != null) {
            // An empty or approved status only hides the control; text and color keep whatever the
            // previous call set.
            if (title.equals(EMPTY_TEXT) || title.equals(APPROVED_STATUS)) {
                this.visibility.set(View.INVISIBLE);
            } else if (title.equals(DRAFT_STATUS) && (title.equals(title.toLowerCase()))) {
                this.textColor.set(this.resourceHelper.getColor(R.color.red1));
                this.text.set(DRAFT_TEXT);
                this.visibility.set(View.VISIBLE);

            } else {
                // Any other status, for example "pending", is shown verbatim in yellow.
                this.textColor.set(this.resourceHelper.getColor(R.color.app_icon_yellow));
                this.text.set(title);
                this.visibility.set(View.VISIBLE);
            }

        } else {
            // A null status hides the control but leaves text and color untouched.
            this.visibility.set(View.INVISIBLE);
        }
    }

    @Override
    public void setText(final String text) {
        this.text.set(text);
    }

    @Override
    public void setMinValue(final Integer minValue) {
        // The value is stored as the visibility, so callers should pass a View visibility constant
        // such as View.GONE.
        this.visibility.set(minValue);
    }

    @Override
    public void setMaxValue(final Integer maxValue) {
        // The value is stored as the text color, so it should be a resolved color as returned by
        // getColor.
        this.textColor.set(maxValue);
    }

    @Override
    public Observable<String> getTitleObservable() {
        return text.observe();
    }

    @Override
    public String getText() {
        return text.get();
    }

    @Override
    public Observable<Integer> getMinValueObservable() {
        // Emits the text color; the visibility is emitted by getMaxValueObservable.
        return textColor.observe();
    }

    @Override
    public Observable<Integer> getMaxValueObservable() {
        return visibility.observe();
    }
}

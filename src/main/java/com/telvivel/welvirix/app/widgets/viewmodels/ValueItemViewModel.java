/*
 * Holds one labelled value row: a name, an observable value text, visible and enabled flags, a
 * count and count-visible pair, and an optional change callback. The string-based constructors
 * wrap the text in a single-emission Observable, default visible and enabled to a single true, and
 * give a count of 0 that is not shown. The TaskFilterItem constructor instead takes the item's own
 * streams and listener, and onChange is set only by that constructor and setOnChange.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ObservablePair;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import rx.Observable;

public class ValueItemViewModel {
    private final String name;
    private final Observable<String> valueText;
    private final Observable<Boolean> visible;
    private final Observable<Boolean> enabled;
    /**
     * Not final: it stays null from every constructor except the TaskFilterItem one until
     * setOnChange is called.
     */
    private rx.functions.Func0 onChange;
    private final ObservablePair state;

    public ValueItemViewModel(String name, Observable<String> valueText) {
        this.name = name;
        this.valueText = valueText;
        this.visible = Observable.just(true);
        this.enabled = Observable.just(true);
        // Default pair: count 0, and the count is not visible.
        this.state = new ObservablePair(Observable.just(0),Observable.just(false));
    }

    /**
     * The same item as a filter item: its label, visibility, enabled state, badge and listener.
     */
    public ValueItemViewModel(TaskFilterItem item) {
        this.name = item.getName();
        this.valueText = item.getLabel();
        this.visible = item.getVisible();
        this.enabled = item.getEnabled();
        // Rebuilds the pair from the filter item's count and count-visible streams rather than
        // reusing the item's state object.
        this.state = new ObservablePair(item.getState().getCount(), item.getState().getCountVisible());
        this.onChange = item.getListener();
    }

    public ObservablePair getState() {
        return state;
    }

    /**
     * May return null, so callers must check before invoking it.
     */
    public rx.functions.Func0 getOnChange() {
        return onChange;
    }

    public Observable<Boolean> getVisible() {
        return visible;
    }

    public String getName() {
        return name;
    }

    public Observable<String> getValueText() {
        return valueText;
    }

    public Observable<Boolean> getEnabled() {
        return enabled;
    }

    public void setOnChange(rx.functions.Func0 onChange) {
        this.onChange = onChange;
    }

    public ValueItemViewModel(String name, String valueText) {
        this.name = name;
        // The given text is emitted once, and a null text is emitted as null.
        this.valueText = Observable.just(valueText);
        this.visible = Observable.just(true);
        this.enabled = Observable.just(true);
        this.state = new ObservablePair(Observable.just(0),Observable.just(false));
    }

    public ValueItemViewModel(String name, String valueText, Observable<Boolean> visible) {
        this.name = name;
        this.valueText = Observable.just(valueText);
        this.visible = visible;
        this.enabled = Observable.just(true);
        this.state = new ObservablePair(Observable.just(0),Observable.just(false));
    }

    public ValueItemViewModel(String name, String valueText, Observable<Boolean> visible, Observable<Boolean> enabled) {
        this.name = name;
        this.valueText = Observable.just(valueText);
        this.visible = visible;
        this.enabled = enabled;
        this.state = new ObservablePair(Observable.just(0),Observable.just(false));
    }

    /**
     * The only string-based constructor that takes a caller-supplied state pair instead of the
     * default count of 0.
     */
    public ValueItemViewModel(String name, String valueText, Observable<Boolean> visible, Observable<Boolean> enabled, ObservablePair state) {
        this.name = name;
        this.valueText = Observable.just(valueText);
        this.visible = visible;
        this.enabled = enabled;
        this.state = state;
    }
}

/*
 * Read-only status row. The title, icon, subtitle, enabled and visibility streams and the order
 * value are passed to the confirmable base with a null final argument. The status text, status
 * colour and interactive flag are kept here and returned by the StatusItemViewModel2 getters.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import rx.Observable;

public class SettingReadOnlyItemViewModel extends ConfirmableSettingViewModel implements StatusItemViewModel2 {

    /**
     * Fixed at construction; it cannot change for the lifetime of the row.
     */
    private final boolean interactive;
    private final Observable<String> status;
    private final Observable<Integer> statusColor;

    public SettingReadOnlyItemViewModel(final List<ValueItemViewModel> allItems,
	    final Observable<String> title2ViewModel,
	    final Observable<Drawable> iconObservable,
	    final Observable<String> subtitleObservable,
	    final Observable<Boolean> enabledState,
	    final Observable<Boolean> visible,
	    final Observable<String> status,
	    final Observable<Integer> statusColor,
	    final int inspection,
	    final boolean interactive) {

	super(allItems,
		title2ViewModel,
		iconObservable,
		subtitleObservable,
		enabledState,
		visible,
		inspection,
		null);
	this.status = status;
	this.statusColor = statusColor;
	this.interactive = interactive;
    }

    @Override
    public boolean isInteractive() {
	return interactive;
    }

    @Override
    public Observable<Integer> getStatusColor() {
	return statusColor;
    }

    @Override
    public Observable<String> getStatus() {
	return status;
    }
}

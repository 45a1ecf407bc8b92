/*
 * Base class that binds a setting row to one appliance property. The constructor derives title,
 * icon, description, writability, visibility and id from the property key, then mirrors the
 * property's value into a BehaviorSubject. Local edits go through setValue, which updates the
 * subject at once and, while the appliance is connected, sends the change after a 500 ms delay on
 * the main thread. The connection and value bindings share one ButtonBinder, and
 * clearSubscriptions releases them.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;

import view.binding.ButtonBinder;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import java.util.List;

import rx.Observable;

public abstract class PropertyBackedSettingItem<T> extends DetailItem implements ValueHolder<T> {
	protected final Observable<T> valueStream;
	protected final HomeApplianceViewModel appliance;
	protected final GenericProperty<T> property;
	protected final ResourceHelper resourceHelper;
	protected final ButtonBinder subscriptions = new ButtonBinder();
	/**
	 * Kept current by the connection binding; setValue reads it to decide whether to send.
	 */
	protected boolean connected;
	/**
	 * Bound to the main looper, so the delayed send runs on the UI thread whichever thread calls
	 * setValue.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The last scheduled send, kept so that a newer edit can cancel it.
	 */
	private Runnable pendingChange = null;
	/**
	 * Holds the value the UI sees: the property's latest non-null value or the latest local edit.
	 */
	private final rx.subjects.BehaviorSubject<T> valueSubject = rx.subjects.BehaviorSubject.create();

	public PropertyBackedSettingItem(List<TaskFilterItem> filters, @NonNull HomeApplianceViewModel appliance, @NonNull GenericProperty<T> property,
		ResourceHelper resourceHelper) {
		super(filters,
			Observable.just(appliance.getFeatureKeyTitle(property.getKey())),
			iconOf(appliance, property),
			Observable.just(appliance.getFeatureKeyDescription(property.getKey())),
			writableFor(appliance, property.getKey()),
			isReadableAndConnected(appliance, property.getKey()),
			resourceHelper.getIdByName(property.getKey()));
		this.property = property;
		this.appliance = appliance;
		this.resourceHelper = resourceHelper;
		subscriptions.bind(appliance.isConnected(), (b -> connected = b));
		// Seeded with the current value, possibly null, so getCurrentValue and new subscribers
		// have a value before the property emits.
		valueSubject.onNext(property.value().get());
		this.subscriptions.bind(property.value().observe(), (T value) -> {
			// Skips nulls and repeats, so a null from the property never overwrites a known value,
			// and an echo of the value just set does not emit again.
			if (!ObjectUtils.isEqual(value, valueSubject.getValue()) && value != null)
				valueSubject.onNext(value);
		});
		valueStream = valueSubject.asObservable();
	}

	@Override
	public T getCurrentValue() {
		return valueSubject.getValue();
	}

	@Override
	public void setValue(T value) {
		// Setting the current value again does nothing and schedules no send.
		if (!ObjectUtils.isEqual(value, valueSubject.getValue())) {
			valueSubject.onNext(value);
			// While disconnected, the subject still updates but nothing is sent, and the edit is
			// not replayed on reconnect.
			if (connected) {
				scheduleChange(value);
			}
		}
	}

	@Override
	public Observable<T> getValueObservable() {
		return valueStream;
	}


	@Override
	public void clearSubscriptions() {
		subscriptions.unsubscribeAll();
	}

	protected static Observable<Boolean> writableFor(HomeApplianceViewModel appliance, String key) {
		return appliance.isPropertyWritable(key);
	}

	// debounces value changes so only the last one within 500 ms is sent to the appliance
	protected void scheduleChange(@NonNull T value) {
		// For example, setting 10, 20 and 30 within 500 ms cancels the first two sends, so only 30
		// reaches the appliance.
		if (pendingChange != null) {
			handler.removeCallbacks(pendingChange);
		}
		// The key and value are captured now, so the delayed send uses the value from scheduling
		// time.
		pendingChange = () -> appliance.changePropertyAndTrack(property.getKey(), value);
		handler.postDelayed(pendingChange, 500);
	}

	private static Observable<Drawable> iconOf(@NonNull HomeApplianceViewModel appliance, @NonNull GenericProperty property) {
		return appliance.getFeatureKeyIcon(property.getKey(), false);
	}

	private static Observable<Boolean> isReadableAndConnected (HomeApplianceViewModel appliance, String key) {
		return Observables.all(appliance.isPropertyReadable(key),
				appliance.isConnected());
	}
	
}

/*
 * Base for modal views that supplies default bar colours, paddings, labels and commands, so
 * subclasses mainly supply their own enabled rules. The left, centre and right enabled flags
 * combine a subclass value with observeBusy, so any busy view turns all three off. Back and next
 * commands reach the sequence through a weakly held ModalNavigator that setNavigator installs;
 * until then, or once it has been collected, navigation and result reporting do nothing. activate
 * and shutdown send analytics for views that also implement AnalyticsScreen, and shutdown releases
 * every binding held in subscriptions.
 */
package com.telvivel.welvirix.app.modal_views;

import android.content.Context;
import android.graphics.Color;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue;
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr;
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes;
import com.telvivel.welvirix.shared.appvalues.dimens.DimenAppValue;
import com.telvivel.welvirix.shared.appvalues.dimens.DimenAppValuePx;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import java.lang.ref.WeakReference;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Pair;

import app.bindings.android.ViewEnabledBinder;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import rx.Observable;

public abstract class BaseModalView implements ModalView {
	protected final Context context;
	protected final ResourceHelper resources;
	@Nullable
	protected WeakReference<ModalNavigator> navigator;

	/**
	 * Subclasses bind here; shutdown calls unbindAll, so these bindings only live until the view
	 * is left.
	 */
	protected final ViewEnabledBinder subscriptions = new LoggingBinder();

	protected BaseModalView(Context context, ResourceHelper resources) {
		this.context = context;
		this.resources = resources;
	}

	@NonNull
	@Override
	public PresenceStateSource getMiddleAction() {
		// A command whose action ignores its argument and emits nothing, so the middle button does
		// nothing by default.
		return new ObservableStateSource(BaseModalView::noop);
	}

	@NonNull
	@Override
	public PresenceStateSource getTitleIcon() {
		// The title icon reuses the next command, so it advances the sequence exactly like the
		// right action.
		return getNextCommand();
	}

	@Override
	public StringAppValue getSubtitle() {
		return ModalViewDefaults.emptyLabel(this);
	}

	@NonNull
	@Override
	public PresenceStateSource getLeftAction() {
		return getBackCommand();
	}

	@NonNull
	@Override
	public PresenceStateSource getBackIcon() {
		return getBackCommand();
	}

	@NonNull
	@Override
	public Observable<StringAppValue> getMiddleText() {
		// Emits a single null rather than completing empty, so observers still get one value that
		// means no middle text.
		return Observable.just(null);
	}

	@NonNull
	@Override
	public PresenceStateSource getRightAction() {
		return getNextCommand();
	}

	@NonNull
	@Override
	public ColorAppValue getBackgroundColor3() {
		return ColorAppValueAttr.attrValue(R.attr.backgroundColor);
	}

	@NonNull
	@Override
	public ColorAppValue getAccentColor() {
		return ColorAppValueAttr.attrValue(R.attr.backgroundColor);
	}

	@NonNull
	@Override
	public ColorAppValue getAccentColor2() {
		return ColorAppValueRes.resValue(R.color.blue1_text_selector);
	}

	@NonNull
	@Override
	public ColorAppValue getSecondaryColor() {
		return ColorAppValueRes.resValue(R.color.blue1_text_selector);
	}

	@NonNull
	@Override
	public ColorAppValue getBackgroundColor() {
		return ColorAppValueRes.resValue(R.color.hcblue_text_selector);
	}

	@NonNull
	@Override
	public ColorAppValue getIconColor() {
		return ColorAppValueRes.resValue(R.color.hcblue_text_selector);
	}

	@NonNull
	@Override
	public ColorAppValue getPrimaryColor() {
		return ColorAppValuePlain.plainValue(Color.TRANSPARENT);
	}

	@NonNull
	@Override
	public Observable<Boolean> isMiddleEnabled() {
		return Observable.just(false);
	}

	@Override
	public boolean isFullWidth() {
		return false;
	}

	@NonNull
	@Override
	public final Observable<Boolean> isLeftEnabled2() {
		// Final so subclasses change only computeLeftEnabled; for example, observeBusy emitting
		// true forces false whatever the subclass emits.
		return ObservableUtils.allTrue(ObservableUtils.negate(observeBusy()), computeLeftEnabled());
	}

	@NonNull
	@Override
	public final Observable<Boolean> isCenterEnabled() {
		return ObservableUtils.allTrue(ObservableUtils.negate(observeBusy()), computeCenterEnabled());
	}

	@NonNull
	@Override
	public final Observable<Boolean> observeRightEnabled() {
		return ObservableUtils.allTrue(ObservableUtils.negate(observeBusy()), computeRightEnabled());
	}

	@NonNull
	protected abstract Observable<Boolean> computeLeftEnabled();

	@NonNull
	protected Observable<Boolean> computeCenterEnabled() {
		// Defaults to false, which keeps isCenterEnabled false unless a subclass overrides this.
		return Observable.just(false);
	}

	@NonNull
	protected abstract Observable<Boolean> computeRightEnabled();

	@NonNull
	@Override
	public DimenAppValue getPaddingStart() {
		return DimenAppValuePx.of(0.0F);
	}

	@NonNull
	@Override
	public DimenAppValue getPaddingEnd() {
		return DimenAppValuePx.of(0.0F);
	}

	@NonNull
	@Override
	public Observable<Boolean> observeVisible2() {
		return Observable.just(true);
	}

	@NonNull
	@Override
	public Observable<Boolean> observeBusy() {
		return Observable.just(false);
	}

	@NonNull
	@Override
	public Observable<Boolean> observeSingleView() {
		// With no navigator, or one already collected, the view reports that it is not the only
		// one.
		if (navigator != null) {
			ModalNavigator nav = navigator.get();
			if (nav != null) {
				return nav.hasSingleView();
			}
		}

		return Observable.just(false);
	}

	@NonNull
	@Override
	public PresenceStateSource getBackCommand() {
		// Each call builds a new source around goBack, so the move runs whenever that source
		// invokes it, not when this method is called.
		return new ObservableStateSource(this::goBack);
	}

	@NonNull
	private Observable goBack() {
		// Navigation happens as a side effect of this call; the empty observable only satisfies
		// the source's supplier type.
		navigateBack();
		return Observable.empty();
	}

	@NonNull
	@Override
	public PresenceStateSource getNextCommand() {
		return new ObservableStateSource(this::goNextCommand);
	}

	/**
	 * Takes and ignores one argument so it can serve as the middle action's method reference.
	 */
	private static Observable noop(Object obj) {
		return Observable.empty();
	}

	@NonNull
	private Observable goNextCommand() {
		navigateNext();
		return Observable.empty();
	}

	@NonNull
	@Override
	public Observable<ColorAppValue> observeBackgroundColor() {
		return Observable.just(ColorAppValueAttr.attrValue(R.attr.backgroundColor));
	}

	@NonNull
	@Override
	public Observable<StringAppValue> getProgressViewLabel() {
		return Observable.empty();
	}

	@Override
	public void setNavigator(@NonNull ModalNavigator navigator) {
		this.navigator = new WeakReference<>(navigator);
	}

	@Override
	public void initialize() {
	}

	@Override
	public void release() {
	}

	@Override
	public void activate() {
		// Only views that also implement AnalyticsScreen send their screen name and parameters;
		// the rest do nothing here.
		if (this instanceof AnalyticsScreen) {
			AnalyticsScreen screen = (AnalyticsScreen) this;
			screen.getAnalytics().execute(screen.getScreenName(), screen.getAnalyticsParameters());
		}
	}

	@Override
	public void shutdown() {
		if (this instanceof AnalyticsScreen) {
			AnalyticsScreen screen = (AnalyticsScreen) this;
			screen.getAnalyticsEvent().trackPage(screen.getScreenName());
		}

		// Runs after the page tracking above, so any subclass bindings stay live until analytics
		// has been sent.
		subscriptions.unbindAll();
	}

	protected final void navigateBack() {
		if (navigator != null) {
			ModalNavigator nav = navigator.get();
			if (nav != null) {
				PresenceStateSource presenceStateSource = nav.goBack();
				// goBack only wraps the move in a new state source (see ModalViewSequence), so the
				// move depends on this defaultState call.
				presenceStateSource.defaultState();
			}
		}
	}

	protected final void navigateNext() {
		if (navigator != null) {
			ModalNavigator nav = navigator.get();
			if (nav != null) {
				PresenceStateSource presenceStateSource = nav.next();
				// Same pattern as navigateBack: the move to the next view is set off by calling
				// defaultState on the returned source.
				presenceStateSource.defaultState();
			}
		}
	}

	protected void clearResult() {
		// Passing null makes reportResult post on the bus without a pair.
		reportResult(null);
	}

	protected void reportResult(@Nullable Pair<Integer, String> result) {
		if (navigator != null) {
			ModalNavigator nav = navigator.get();
			if (nav != null) {
				// A result is sent together with this view as sender; without one, only the sender
				// is posted. Both are silently dropped when no navigator is reachable.
				if (result != null) {
					nav.pairingResults().send(this, result);
				} else {
					nav.pairingResults().post(this);
				}
			}
		}
	}
}

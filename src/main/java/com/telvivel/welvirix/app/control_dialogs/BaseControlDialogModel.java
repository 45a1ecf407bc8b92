/*
 * Supplies default values for a control dialog's view model: fixed paddings, colors and icon
 * resources, a left button that is enabled and closes the dialog, and a middle button that is
 * disabled, has no text and does nothing. Closing is handed to one registered listener, so until a
 * view calls registerListener, close only writes a log line.
 */
package com.telvivel.welvirix.app.control_dialogs;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue;
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr;
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes;
import com.telvivel.welvirix.shared.appvalues.dimens.DimenAppValue;
import com.telvivel.welvirix.shared.appvalues.dimens.DimenAppValueRes;
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue;
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public abstract class BaseControlDialogModel implements ControlDialogViewModel {
  private static final TaggedLogger LOG = LoggerKt2.loggerForClass(BaseControlDialogModel.class);
  @NonNull protected final ResourceHelper theme;
  @NonNull
  protected final EventBus eventBus;
  /**
   * Only one listener is held; each registerListener call replaces the previous one, and while it
   * is null close only logs.
   */
  @Nullable
  private BaseControlDialogModel.CloseListener closeListener;
  protected BaseControlDialogModel(@NonNull ResourceHelper theme, @NonNull EventBus eventBus) {
    this.theme = theme;
    this.eventBus = eventBus;
  }

  /**
   * Handler for the left action: invoking it closes the dialog as a side effect, and the returned
   * observable emits nothing.
   */
  private Observable handleClose(Object trigger) {
    close();
    return Observable.empty();
  }

  /**
   * No-op handler for the middle action; it ignores its argument and emits nothing.
   */
  private static Observable emptyResult(Object trigger) {
    return Observable.empty();
  }

  /**
   * Each call builds a new source, so every getLeftAction caller gets its own instance bound to
   * this model's close.
   */
  @NonNull
  private PresenceStateSource createCloseCommand() {
    return new ObservableStateSource(this::handleClose);
  }

  @Override
  @NonNull
  public DimenAppValue getPaddingStart() {
    return DimenAppValueRes.of(R.dimen.space_m);
  }

  @Override
  @NonNull
  public Observable<Boolean> isMiddleEnabled() {
    return Observable.just(false);
  }

  @Override
  @NonNull
  public Observable<StringAppValue> getMiddleText() {
    // Emits a single null item rather than completing empty, so subscribers receive one value and
    // must accept it as null.
    return Observable.just(null);
  }

  @Override
  @NonNull
  public PresenceStateSource getMiddleAction() {
    return new ObservableStateSource(BaseControlDialogModel::emptyResult);
  }

  @Override
  @NonNull
  public ColorAppValue getPrimaryColor() {
    return ColorAppValueRes.resValue(R.color.blue1_text_selector);
  }

  @Override
  @NonNull
  public ColorAppValue getSecondaryColor() {
    return ColorAppValueRes.resValue(R.color.hcblue_text_selector);
  }

  @Override
  @NonNull
  public PresenceStateSource getLeftAction() {
    return createCloseCommand();
  }

  @Override
  @NonNull
  public ColorAppValue getBackgroundColor3() {
    return ColorAppValueAttr.attrValue(R.attr.surfaceTileColor);
  }

  @Override
  @NonNull
  public ColorAppValue getAccentColor2() {
    return ColorAppValueRes.resValue(R.color.blue1_text_selector);
  }

  @Override
  @NonNull
  public DrawableAppValue getIcon() {
    return DrawableAppValueRes.ofRes(R.drawable.light_blue_top_corners_rounded);
  }

  @Override
  public void registerListener(@NonNull BaseControlDialogModel.CloseListener closeListener) {
    this.closeListener = closeListener;
  }

  /**
   * Forwards to the listener registered by the view; with no listener the call is logged and
   * otherwise ignored.
   */
  @Override
  public void close() {
    if (null != closeListener) {
      closeListener.onClose();
    } else {
      LOG.verbose("No Close ControlDialog Listener defined");
    }
  }

  @Override
  @NonNull
  public DimenAppValue getPaddingEnd() {
    return DimenAppValueRes.of(R.dimen.space_m);
  }

  @Override
  @NonNull
  public ColorAppValue getColor() {
    return ColorAppValueAttr.attrValue(R.attr.surfaceTileColor);
  }

  @Override
  @NonNull
  public Observable<Boolean> isLeftEnabled() {
    return Observable.just(true);
  }

  public interface CloseListener {
    void onClose();
  }
}

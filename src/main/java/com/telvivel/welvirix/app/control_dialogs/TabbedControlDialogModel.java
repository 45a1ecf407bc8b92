/*
 * Dialog model for a set of tabs: it holds the tab list and the id of the selected tab, exposes
 * the given title and description streams, and makes the right button run the tab action on the
 * selected tab and then close. The selected id starts at the first tab and is updated by the view
 * when the user switches tabs.
 */
package com.telvivel.welvirix.app.control_dialogs;

import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import java.util.List;

import androidx.annotation.NonNull;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

public abstract class TabbedControlDialogModel<MODEL extends TabModel>
        extends BaseControlDialogModel implements ControlDialogViewModel {
  private static final TaggedLogger LOG = LoggerKt2.loggerForClass(TabbedControlDialogModel.class);
  /**
   * Holds the selected tab's id; TabbedControlDialogView writes each changed tab id here and
   * notifyTabAction reads it.
   */
  protected final BaseProperty<String> selectedTabId = new ValueProperty<>();
  @NonNull private final Observable<StringAppValue> titleStream;
  @NonNull private final Observable<StringAppValue> descriptionStream;
  private final List<MODEL> tabs;
  private final Action1<MODEL> tabAction;

  protected TabbedControlDialogModel(@NonNull ResourceHelper theme,
                                     @NonNull EventBus eventBus,
                                     @NonNull Observable<StringAppValue> titleStream,
                                     @NonNull Observable<StringAppValue> descriptionStream,
                                     @NonNull List<MODEL> tabs,
                                     @NonNull Action1<MODEL> tabAction) {
    super(theme, eventBus);
    this.titleStream = titleStream;
    this.descriptionStream = descriptionStream;
    this.tabs = tabs;
    this.tabAction = tabAction;
    // Default is first available tab
    selectedTabId.set(tabs.get(0).getId());
  }

  private Boolean isSelected(TabModel m) {
    return m.getId().equals(selectedTabId.get());
  }

  /**
   * Right action: reports the selected tab to tabAction before closing, then emits one null value.
   */
  private Observable confirmAndClose() {
    notifyTabAction(tabAction);
    close();
    return Observable.just(null);
  }

  @Override
  @NonNull
  public Observable<StringAppValue> getDescription() {
    return descriptionStream;
  }

  @Override
  @NonNull
  public PresenceStateSource getRightAction() {
    return new ObservableStateSource(this::confirmAndClose);
  }

  @NonNull
  public List<MODEL> getTabs() {
    return tabs;
  }

  @Override
  @NonNull
  public Observable<StringAppValue> getTitle() {
    return titleStream;
  }

  protected void notifyTabAction(Action1<MODEL> action) {
    if (null != action) {
      // The tab passed is the one CollectionUtils.find picks from tabs by matching its id against
      // selectedTabId.
      action.call(CollectionUtils.find(tabs, this::isSelected));
    } else {
      LOG.verbose("Action for button is not set. No action will be performed");
    }
  }
}

/*
 * Builds a sample screen that shows many kinds of setting cells in one list, with a floating
 * button that flips a shared on/off state. onCreateView inflates the layout, finds the list view
 * and the button, and wires the button to toggle enabledState. onViewCreated then calls
 * createItems and hands the result to the list view through an anonymous view model. Most items
 * subscribe to enabledState, and the three anonymous items built late in createItems also route
 * their visible, editable, focusable and similar flags through it, so one tap changes all of them
 * at once. Each item keeps its own value in a local observable created inside createItems.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2.ItemStyle;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DetailItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DetailedSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.EditableSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BaseStatusItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanStatusItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.IntegerValueItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.NumberSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.NumericItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.OptionSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DescriptionItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ValueSettingItemBase;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.KeyboardType;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;
import com.telvivel.welvirix.app.widgets.viewmodel.IconProvider;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import rx.Observable;

/**
 * Fragment whose only job is to display fixed sample items. Nothing is loaded from storage, and
 * every action ends in a Toast or changes a local observable.
 */
public class VariousItemsFragment extends BaseFragment {

  /**
   * Taken once from the AppContainer singleton when the fragment object is built. It is then used
   * for every color, drawable and string lookup below.
   */
  private final ResourceHelper resources = AppContainer.getInstance().getResourceHelper();

  /**
   * Assigned in onCreateView and read in onViewCreated, so the framework's call order
   * (onCreateView before onViewCreated) must hold or this is still null there.
   */
  private SettingsItemsView settingsItemsView;
  /**
   * Kept as a field only so the click listener can be attached in onCreateView.
   */
  private FloatingActionButton enableButton;
  /**
   * Starts as true. Every item gets its own subscription through enabledState.observe(), so a
   * single set() reaches all of them.
   */
  private ObservableValue<Boolean> enabledState = BaseObservable.create(true);

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.control_library_settings_various_items_fragment, container, false);
    settingsItemsView = view.findViewById(R.id.control_library_setting_items_view);
    enableButton = view.findViewById(R.id.control_library_setting_enable_button);
    // Each tap negates the current value: true becomes false, then true again on the next tap.
    // Subscribed items receive each new value.
    enableButton.setOnClickListener(clickedView -> {
      enabledState.set(!enabledState.get());
    });

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Called on every view creation, so each call builds fresh local observables. Switch, slider
    // and text values therefore start again from their initial values, for example 42 for the
    // progress item, whenever the view is recreated.
    List<SettingItemInfo> items = createItems();
    // The view model is an anonymous class that captures the items list and the resources field.
    settingsItemsView.setSettingsItemsViewViewModel(
        new com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsViewModel() {
      @Override
      public int getBackgroundColor3() {
        // Returns a resolved color int rather than a resource id, because the call goes through
        // resources.getColor.
        return resources.getColor(R.color.light1);
      }

      @Override
      public Observable<List<SettingItemInfo>> getSettingItems() {
        // Emits the same list once and then completes. The set of items never changes after that,
        // and only the items' own observables change what is shown.
        return Observable.just(items);
      }

      @Override
      public void shutdown() {
      }
    }
    );
  }

  /**
   * Wraps a Toast in a command. getContext() is evaluated when the command runs, not when it is
   * built. Returning Observable.empty() completes the command's result stream at once without
   * emitting a value.
   */
  private ActionCommand toastAction(String text) {
    return new ActionCommand(() -> {
      Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
      return Observable.empty();
    });
  }

  /**
   * Wraps a fixed string in a one-item observable. textOf(null) emits a single null item, which
   * RxJava 1 accepts.
   */
  private static Observable<String> textOf(String text) {
    return Observable.just(text);
  }

  /**
   * Same pattern for icons. The (Drawable) null calls below make it emit a single null, meaning
   * the item is given no icon.
   */
  private static Observable<Drawable> drawableObservable(Drawable drawable) {
    return Observable.just(drawable);
  }

  private List<SettingItemInfo> createItems() {
    // Items are appended in the order they appear in the emitted list. The add calls below rely on
    // listOf() returning a list that accepts additions.
    List<SettingItemInfo> list = CollectionUtils.listOf();
    // Long text, warning icon, orange tint and a light font style. The fourth argument ties this
    // item to the shared toggle, while the fifth is a constant true.
    list.add(new DescriptionItem(
        CollectionUtils.listOf(),
        textOf("Very elaborate Description Item, that can have a really long " +
            "Description, over multiple, even much longer lines."),
        enabledState.observe(),
        Observable.just(true),
        drawableObservable(resources.getDrawableById(R.drawable.warning_icon)),
        Observable.just(resources.getColor(R.color.orange1)),
        Observable.just(R.style.font_roboto_light_15),
        R.id.setting_control_library_item));
    // Gets only a gray color and a constant true flag. It does not follow enabledState.
    list.add(new IntegerValueItem(
        CollectionUtils.listOf(),
        Observable.just(resources.getColor(R.color.gray3)),
        Observable.just(true),
        R.id.setting_control_library_item));
    // Header cell with an icon and a constant true flag. It is also not connected to enabledState.
    list.add(new InfoSettingItemImpl(
        CollectionUtils.listOf(),
        textOf("Header Item"),
        drawableObservable(resources.getDrawableById(R.drawable.user_icon_superuser)),
        Observable.just(true)
    ));
    // Title, icon and description text, with the shared state passed as its first flag.
    list.add(new DetailItem(
        null,
        textOf("Detail Item"),
        drawableObservable(resources.getDrawableById(R.drawable.account_small_icon)),
        textOf("Description goes here."),
        enabledState.observe(),
        Observable.just(Boolean.TRUE),
        R.id.setting_control_library_item
    ));
    // One button labeled "Command". Its press runs toastAction, so the only effect is a short
    // Toast with the text "command".
    list.add(new SettingItemBase(
        null,
        textOf("Single Command Item"),
        drawableObservable((Drawable) null),
        null,
        enabledState.observe(),
        Observable.just(Boolean.TRUE),
        textOf("Command"),
        toastAction("command"),
        ItemStyle.TRANSPARENT_HC_BLUE,
        R.id.setting_control_library_item
    ));
    // Two buttons, each with its own label, action and style. The first uses TRANSPARENT_HC_BLUE
    // and the second INTERNAL_LINK, so the two styles appear side by side in one cell.
    list.add(new DetailedSettingItemImpl(
        null,
        textOf("Double Command Item"),
        drawableObservable((Drawable) null),
        null,
        enabledState.observe(),
        Observable.just(Boolean.TRUE),
        textOf("Command A"),
        toastAction("command A"),
        ItemStyle.TRANSPARENT_HC_BLUE,
        textOf("Command B"),
        toastAction("command B"),
        ItemStyle.INTERNAL_LINK,
        R.id.setting_control_library_item
    ));
    // This item and the next two use the same constructor as the single command item. They differ
    // only in ItemStyle, labels and Toast text (INTERNAL_LINK here, then EXTERNAL_LINK, then
    // ENUM), so the three styles can be compared directly.
    list.add(new SettingItemBase(
        null,
        textOf("Internal Link Item"),
        drawableObservable((Drawable) null),
        null,
        enabledState.observe(),
        Observable.just(Boolean.TRUE),
        textOf("Go here"),
        toastAction("gone there"),
        ItemStyle.INTERNAL_LINK,
        R.id.setting_control_library_item
    ));
    list.add(new SettingItemBase(
        null,
        textOf("External Link Item"),
        drawableObservable((Drawable) null),
        null,
        enabledState.observe(),
        Observable.just(Boolean.TRUE),
        textOf("Go away"),
        toastAction("bye"),
        ItemStyle.EXTERNAL_LINK,
        R.id.setting_control_library_item
    ));
    list.add(new SettingItemBase(
        null,
        textOf("Enum Button Item"),
        drawableObservable((Drawable) null),
        null,
        enabledState.observe(),
        Observable.just(Boolean.TRUE),
        textOf("Choose wisely"),
        toastAction("good choice"),
        ItemStyle.ENUM,
        R.id.setting_control_library_item
    ));
    // Holds the edit field's text and starts as "text". Nothing else in this fragment reads it.
    BaseObservable<String> textObservable = BaseObservable.create("text");
    list.add(new ValueSettingItemBase(
        null,
        textOf("EditText Item"),
        drawableObservable((Drawable) null),
        null,
        enabledState.observe(),
        Observable.just(true),
        textObservable,
        KeyboardType.DEFAULT,
        Observable.just(true),
        textOf("placeholder text"),
        R.id.setting_control_library_item
    ));
    // Passed twice below, as both the shown value and the value the item writes back. The OK
    // command therefore sees whatever the item last stored.
    ObservableValue<String> editTextButtonTextObservable = BaseObservable.create("text");
    // An edit field combined with an OK button. The placeholder text and keyboard type are passed
    // the same way as for the plain edit item above.
    list.add(new EditableSettingItemImpl(
        null,
        textOf("EditTextButton Item"),
        drawableObservable((Drawable) null),
        null,
        enabledState.observe(),
        Observable.just(true),
        editTextButtonTextObservable,
        editTextButtonTextObservable,
        KeyboardType.DEFAULT,
        Observable.just(true),
        textOf("placeholder text"),
        textOf("OK"),
        new ActionCommand(() -> {
          // get() is read at click time, so the Toast shows the current text. It shows "text"
          // until the item writes a new value.
          Toast.makeText(getContext(), editTextButtonTextObservable.get(), Toast.LENGTH_SHORT)
              .show();
          return Observable.empty();
        }),
        ItemStyle.TRANSPARENT_HC_BLUE,
        R.id.setting_control_library_item
    ));
    // Status cell with a blue status text. Its final constructor argument is false.
    list.add(new BaseStatusItem(
        null,
        textOf("Status Item"),
        drawableObservable((Drawable) null),
        null,
        enabledState.observe(),
        Observable.just(true),
        textOf("Status OK"),
        Observable.just(resources.getColor(R.color.blue3)),
        R.id.setting_control_library_item,
        false
    ));
    // Same as the previous status item, except for a very long status text that shows how the cell
    // handles text too wide for one line.
    list.add(new BaseStatusItem(
        null,
        textOf("Status Item"),
        drawableObservable((Drawable) null),
        null,
        enabledState.observe(),
        Observable.just(true),
        textOf("Status OK with a looooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooong description text"),
        Observable.just(resources.getColor(R.color.blue3)),
        R.id.setting_control_library_item,
        false
    ));

    // The switch starts on. The item receives the observable itself, so a toggle in the cell can
    // write back into it.
    BaseObservable<Boolean> switchValueObservable = BaseObservable.create(true);
    list.add(new BooleanValueSettingItem(
        null,
        textOf("Switch Item"),
        drawableObservable((Drawable) null),
        null,
        enabledState.observe(),
        Observable.just(true),
        switchValueObservable,
        R.id.setting_control_library_item
    ));
    // Starts at 42. The getter, setter and every observable below read this one holder, so a
    // setValue is seen by getFraction, getFormattedValue and getValueObservable alike.
    final ObservableValue<Number> progressValueObservable = BaseObservable.create(42);
    list.add(new NumberSettingItem() {
      @Override
      public Number getValue() {
        return progressValueObservable.get();
      }

      @Override
      public void setValue(Number value) {
        progressValueObservable.set(value);
      }

      @Override
      public Observable<Float> getFraction() {
        // Passes the number through floatValue without scaling: 42 becomes 42.0f, not 0.42.
        return progressValueObservable.observe().map(Number::floatValue);
      }

      @Override
      public Observable<String> getFormattedValue() {
        // Plain toString of the current value, so 42 is shown as "42" with no unit.
        return progressValueObservable.observe().map(Object::toString);
      }

      @Override
      public Observable<Integer> getColor() {
        // Resolved through resources, unlike getDescriptionColor below, which emits the raw
        // R.color id.
        return Observable.just(resources.getColor(R.color.hc_blue));
      }

      @Override
      public Observable<Number> getValueObservable() {
        return progressValueObservable.observe();
      }

      @Override
      public Observable<String> getTitle2() {
        return textOf("End progress");
      }

      @Override
      public Observable<String> getDescription() {
        return textOf("Description of the progress.");
      }

      @Override
      public Observable<Integer> getDescriptionColor() {
        return Observable.just(R.color.gray6);
      }

      @Override
      public Command getAction() {
        return toastAction("accept");
      }

      // The flags below, from visible to highlighted, all return this same stream. Turning the
      // shared state off therefore also reports the item as not visible.
      @Override
      public Observable<Boolean> getEnabledObservable() {
        return enabledState.observe();
      }

      @Override
      public Observable<Boolean> getVisible() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getEditable() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getSelectable() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getEnabled2() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getFocusable() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getHighlighted() {
        return getEnabledObservable();
      }

      // Constant true, separate from getEnabled2, which follows the shared state.
      @Override
      public Observable<Boolean> getEnabled() {
        return Observable.just(true);
      }

      @Override
      public ItemStyle getStyle() {
        return ItemStyle.TRANSPARENT_HC_BLUE;
      }

      @Override
      public Observable<String> getSubtitle() {
        return textOf("Progress Item");
      }

      @Override
      public Observable<Drawable> getIcon() {
        return drawableObservable((Drawable) null);
      }

      @Override
      public List<TaskFilterItem> getItems() {
        return CollectionUtils.listOf();
      }

      // Left empty because this object starts no subscriptions of its own.
      @Override
      public void clearSubscriptions() {

      }

      @Override
      public int getTextStyle() {
        return R.style.font_roboto_light_15;
      }

      @Override
      public int getTextColor() {
        return R.color.blue3;
      }

      @Override
      public int getValueStyle() {
        return R.style.font_roboto_light_15;
      }

      @Override
      public int getValueColor() {
        // Zero is returned here as the value color, as it is in each of the later anonymous items.
        return 0;
      }
    });

    // Starts false, so the status text first reads "Inactive" and the button title "Activate".
    final BaseObservable<Boolean> statusSwitchObservable = BaseObservable.create(false);
    list.add(new BooleanStatusItem() {
      @Override
      public Observable<Boolean> getValueObservable() {
        return statusSwitchObservable.observe();
      }

      @Override
      public Boolean getValue() {
        return statusSwitchObservable.get();
      }

      @Override
      public void setValue(Boolean value) {
        statusSwitchObservable.set(value);
      }

      @Override
      public Observable<String> getStatusText() {
        // Maps every switch change to a label: true gives "Active" and false gives "Inactive".
        return getValueObservable().map(switchOn -> switchOn ? "Active" : "Inactive");
      }

      @Override
      public Observable<Integer> getStatusColor() {
        return Observable.just(R.color.gray6);
      }

      @Override
      public Observable<String> getDescription() {
        return textOf("Activation state of the very cool feature.");
      }

      @Override
      public Observable<Integer> getDescriptionColor() {
        return Observable.just(R.color.gray6);
      }

      @Override
      public Observable<String> getTitle2() {
        // Shows the opposite action of the current state: "Deactivate" while on, "Activate" while
        // off.
        return getValueObservable().map(switchOn -> switchOn ? "Deactivate" : "Activate");
      }

      @Override
      public Command getAction() {
        // A new command is created on every call. Each one flips the same holder, so from false
        // one press gives true and the mapped texts above change with it.
        return new ActionCommand(() -> {
          statusSwitchObservable.set(!statusSwitchObservable.get());
          return Observable.empty();
        });
      }

      // The flags below also follow the shared state, as in the progress item. getEnabled stays
      // constantly true.
      @Override
      public Observable<Boolean> getEnabledObservable() {
        return enabledState.observe();
      }

      @Override
      public Observable<Boolean> getVisible() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getEditable() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getSelectable() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getEnabled2() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getFocusable() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getHighlighted() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getEnabled() {
        return Observable.just(true);
      }

      @Override
      public ItemStyle getStyle() {
        return ItemStyle.TRANSPARENT_HC_BLUE;
      }

      @Override
      public Observable<String> getSubtitle() {
        return textOf("StatusCommand Item");
      }

      @Override
      public Observable<Drawable> getIcon() {
        return drawableObservable((Drawable) null);
      }

      // Constant false, regardless of the switch value held in statusSwitchObservable.
      @Override
      public boolean isActive() {
        return false;
      }

      @Override
      public void clearSubscriptions() {

      }

      @Override
      public int getTextStyle() {
        return R.style.font_roboto_light_15;
      }

      @Override
      public int getTextColor() {
        return R.color.blue3;
      }

      @Override
      public int getValueStyle() {
        return R.style.font_roboto_light_15;
      }

      @Override
      public int getValueColor() {
        return 0;
      }

      @Override
      public List<TaskFilterItem> getItems() {
        // Returns null here, where the progress item returns an empty list.
        return null;
      }
    });

    // Starts at 20. This lies inside the 0 to 50 range given below and on its 5-step grid (0, 5,
    // …, 50).
    final ObservableValue<Number> sliderValueObservable = BaseObservable.create(20);
    list.add(new NumericItem() {
      @Override
      public Observable<Number> getValueObservable() {
        return sliderValueObservable.observe();
      }

      @Override
      public Observable<Number> getMin() {
        // Range and step are fixed one-item streams. Only the current value changes over time.
        return Observable.just(0);
      }

      @Override
      public Observable<Number> getMax() {
        return Observable.just(50);
      }

      @Override
      public Observable<Number> getStepSize() {
        return Observable.just(5);
      }

      @Override
      public Observable<String> getMinText() {
        // The end labels are fixed text and are not derived from getMin and getMax.
        return textOf("0 m");
      }

      @Override
      public Observable<String> getMaxText() {
        return textOf("50 m");
      }

      @Override
      public Observable<String> getValueText() {
        // Appends the unit to the current number, so 20 is shown as "20 m" and a set of 35 as "35
        // m".
        return sliderValueObservable.observe().map(number -> number + " m");
      }

      // The flags below follow the shared state, while getEnabled further down stays constant
      // true.
      @Override
      public Observable<Boolean> getEnabledObservable() {
        return enabledState.observe();
      }

      @Override
      public Observable<Boolean> getVisible() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getEditable() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getSelectable() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getEnabled2() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getFocusable() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getHighlighted() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getEnabled() {
        return Observable.just(true);
      }

      @Override
      public Observable<String> getSubtitle() {
        return textOf("Slider Item");
      }

      @Override
      public Observable<Drawable> getIcon() {
        return drawableObservable((Drawable) null);
      }

      @Override
      public void clearSubscriptions() {

      }

      @Override
      public Number getValue() {
        return sliderValueObservable.get();
      }

      // Writes into the same holder that getValueObservable and getValueText observe, so the shown
      // text follows every change.
      @Override
      public void setValue(Number value) {
        sliderValueObservable.set(value);
      }

      @Override
      public Observable<Integer> getDescriptionColor() {
        return Observable.just(R.color.gray6);
      }

      @Override
      public int getTextStyle() {
        return R.style.font_roboto_light_15;
      }

      @Override
      public int getTextColor() {
        return R.color.blue3;
      }

      @Override
      public Observable<String> getDescription() {
        // Returns null itself rather than an observable, unlike getDescription in the other items.
        return null;
      }

      @Override
      public int getValueStyle() {
        return R.style.font_roboto_light_15;
      }

      @Override
      public int getValueColor() {
        return 0;
      }

      @Override
      public List<TaskFilterItem> getItems() {
        return null;
      }
    });

    // Its enabled, visible and highlighted streams are constant true, so the floating button has
    // no effect on this item.
    list.add(new OptionSettingItem() {

      @Override
      public Observable<List<OptionSettingItem.Message>> getMessages() {
        // Emits one list with a single message: a warning icon, a text and a resolved red color.
        return Observable.just(CollectionUtils.listOf(new OptionSettingItem.Message(
            resources.getDrawableById(R.drawable.warning_icon),
            "The world is DOOMED!",
            resources.getColor(R.color.red1))));
      }

      @Override
      public Observable<Boolean> observeSelected() {
        return Observable.just(true);
      }

      @Override
      public Observable<String> getTitle2() {
        // Both the button title and, further down, the item title come from string resources
        // rather than literals.
        return textOf(resources.getString(R.string.settings_connection_overview_button_enable_backend));
      }

      @Override
      public Command getAction() {
        return toastAction("connecting...");
      }

      @Override
      public ItemStyle getStyle() {
        return ItemStyle.TRANSPARENT_HC_BLUE;
      }

      @Override
      public Observable<String> getDescription() {
        // Emits a single null item, so there is no description text. The subtitle below does the
        // same.
        return textOf(null);
      }

      @Override
      public Observable<Integer> getDescriptionColor() {
        return Observable.just(R.color.gray6);
      }

      @Override
      public Observable<Boolean> getEnabledObservable() {
        return Observable.just(true);
      }

      @Override
      public Observable<Boolean> getVisible() {
        return Observable.just(true);
      }

      // These flags all return getEnabledObservable, so they are constant true as well.
      @Override
      public Observable<Boolean> getEditable() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getSelectable() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getEnabled2() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getFocusable() {
        return getEnabledObservable();
      }

      @Override
      public Observable<Boolean> getHighlighted() {
        return Observable.just(true);
      }

      @Override
      public Observable<String> getSubtitle() {
        return textOf(null);
      }

      @Override
      public Observable<Drawable> getIcon() {
        return drawableObservable((Drawable) null);
      }

      @Override
      public Observable<Boolean> getEnabled() {
        return Observable.just(true);
      }

      @Override
      public Observable<Drawable> getEndDeviceGraphic() {
        // The three graphics are fetched from resources each time the method is called, not
        // cached.
        return drawableObservable(resources.getDrawableById(R.drawable.enddevice_graphic));
      }

      @Override
      public Observable<Drawable> getCloudGraphic() {
        return drawableObservable(resources.getDrawableById(R.drawable.cloud_graphic));
      }

      @Override
      public Observable<Drawable> getPlaceholderGraphic() {
        return drawableObservable(resources.getDrawableById(R.drawable.placeholder_graphic));
      }

      @Override
      public Observable<IconProvider.Icon> getStatusIcon() {
        // The status icon is built from a green color only. The error and hint icons below add a
        // foreground and a background drawable.
        return Observable.just(new IconProvider.Icon(resources.getColor(R.color.hc_green)));
      }

      @Override
      public Observable<IconProvider.Icon> getErrorIcon() {
        // The warning drawable is tinted with the same red that is passed as the icon color, so
        // the color and the glyph match.
        return Observable.just(new IconProvider.Icon(resources.getColor(R.color.red1),
            DrawableUtils.tintDrawable(resources.getDrawableById(R.drawable.warning_icon), resources.getColor(R.color.red1)),
            resources.getDrawableById(R.drawable.warning_icon_background)));
      }

      @Override
      public Observable<IconProvider.Icon> getHintIcon() {
        // The hint icon is not tinted; it uses gray as its color with its own foreground and
        // background drawables.
        return Observable.just(new IconProvider.Icon(resources.getColor(R.color.gray2),
            resources.getDrawableById(R.drawable.hint_icon),
            resources.getDrawableById(R.drawable.hint_icon_background)));
      }

      @Override
      public Observable<String> getTitle() {
        return textOf(resources.getString(R.string.settings_connection_overview_label_connected));
      }

      @Override
      public Observable<Integer> getCount() {
        return Observable.just(resources.getColor(R.color.blue3));
      }

      // These style and color values match the other anonymous items, except that this one ends
      // with getItems returning null.
      @Override
      public int getTextStyle() {
        return R.style.font_roboto_light_15;
      }

      @Override
      public int getTextColor() {
        return R.color.blue3;
      }

      @Override
      public int getValueStyle() {
        return R.style.font_roboto_light_15;
      }

      @Override
      public int getValueColor() {
        return 0;
      }

      @Override
      public List<TaskFilterItem> getItems() {
        return null;
      }
    });
    // Returns the mutable list built above. onViewCreated captures it once, and its contents are
    // not changed afterwards.
    return list;
  }
}

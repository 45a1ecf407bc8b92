/*
 * Shows a fixed demo list of settings item view models, one for each item kind, in a
 * SettingsItemsView, and lets a floating button enable or disable them together. onCreateView
 * inflates the layout, keeps the list view and the button, and wires the button to toggleEnabled.
 * onViewCreated then calls createItems and wraps the result in a view model whose item stream
 * emits that list once. Most items take their enabled state from the shared enabled property, so
 * one button press updates all of them. Item commands are ObservableStateSource instances whose
 * lambdas show a Toast and return an empty Observable.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ConfirmableSettingViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.DescriptionItemViewModel2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EditTextItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.NumberSettingViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.NumericItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ProgressButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingCheckBoxItemViewModelImpl;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingDoubleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItemNotificationsViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingReadOnlyItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SwitchSettingViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextInputItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.ItemIconsViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import reactive.bindings.validation.ValidatedProperty;
import reactive.bindings.validation.Validators;

import rx.Observable;

/**
 * Demo screen built on BaseFragment2; resourceHelper, used throughout for colors, drawables and
 * strings, comes from that base class.
 */
public class SettingItemsFragment extends BaseFragment2 {
    /**
     * Shared enabled state, starting true. Each item given enabled.observe(), and each anonymous
     * item whose isEnabled returns it, follows this value. The notifications item's isEnabled
     * returns a constant instead, so the toggle does not reach it.
     */
    private final BaseProperty<Boolean> enabled = new ValueProperty<>(true);
    /**
     * Both views are assigned in onCreateView and stay null until then; onViewCreated depends on
     * settingsItemsView already being set.
     */
    private SettingsItemsView settingsItemsView;
    private FloatingActionButton enableButton;

    // One demo entry for each kind of settings item.
    private List<SettingItem2> createItems() {
        // Each add below appends one item. The finished list is returned as it is and emitted once
        // by the view model built in onViewCreated.
        List<SettingItem2> settingItems = CollectionUtils.listOf();

        // Description item styled with the warning icon, warningColor and the font_status text
        // style; its enabled stream follows the shared toggle.
        settingItems.add(new DescriptionItemViewModel2(
                CollectionUtils.listOf()
                , textOf("Very elaborate Description Item, that can have a really long Description, over multiple, even much longer lines.")
                , enabled.observe()
                , Observable.just(true)
                , iconOf(resourceHelper.getDrawableById(R.drawable.warning_icon))
                , Observable.just(resourceHelper.getColor(R.attr.warningColor))
                , Observable.just(R.style.font_status)
                , R.id.setting_control_library_item
        ));
        // Numeric item given only a color stream (onBackgroundColor3), a constant true flag and
        // the shared item id.
        settingItems.add(new NumericItemViewModel(
                CollectionUtils.listOf()
                , Observable.just(resourceHelper.getColor(R.attr.onBackgroundColor3))
                , Observable.just(true)
                , R.id.setting_control_library_item
        ));
        // Header item with a title and icon only; it takes no stream from the shared toggle.
        settingItems.add(new HeaderItemViewModel(
                CollectionUtils.listOf()
                , textOf("Header Item")
                , iconOf(resourceHelper.getDrawableById(R.drawable.user_icon_superuser))
                , Observable.just(true)
        ));

        // Detail item with title, icon and description; the first and last constructor arguments
        // are left null.
        settingItems.add(new ConfirmableSettingViewModel(
                null
                , textOf("Detail Item")
                , iconOf(resourceHelper.getDrawableById(R.drawable.account_small_icon))
                , textOf("Description goes here.")
                , enabled.observe()
                , Observable.just(true)
                , R.id.setting_control_library_item
                , null
        ));

        // Clicking the button runs commandFor("command"). Its lambda calls showToast("command"),
        // which shows that text and returns an empty Observable, so the command finishes without
        // emitting.
        settingItems.add(new SimpleButtonItemViewModel(
                null
                , textOf("Single Command Item")
                , iconOf(null)
                , null
                , enabled.observe()
                , Observable.just(true)
                , textOf("Command")
                , commandFor("command")
                , SettingButtonItemViewModel.ButtonType.TRANSPARENT
                , R.id.setting_control_library_item
                , null
        ));

        // Two buttons, each with its own command and button type. "Command A" shows the toast
        // "command A", and "Command B" shows "command B".
        settingItems.add(new SettingDoubleButtonItemViewModel(
                null
                , textOf("Double Command Item")
                , iconOf(null)
                , null
                , enabled.observe()
                , Observable.just(true)
                , textOf("Command A")
                , commandFor("command A")
                , SettingButtonItemViewModel.ButtonType.TRANSPARENT
                , textOf("Command B")
                , commandFor("command B")
                , SettingButtonItemViewModel.ButtonType.INTERNAL_LINK
                , R.id.setting_control_library_item
        ));

        // Same constructor as the single command item; only the button type (INTERNAL_LINK) and
        // the texts differ.
        settingItems.add(new SimpleButtonItemViewModel(
                null
                , textOf("Internal Link Item")
                , iconOf(null)
                , null
                , enabled.observe()
                , Observable.just(true)
                , textOf("Go here")
                , commandFor("gone there")
                , SettingButtonItemViewModel.ButtonType.INTERNAL_LINK
                , R.id.setting_control_library_item
                , null
        ));

        // Same as the item above with button type EXTERNAL_LINK.
        settingItems.add(new SimpleButtonItemViewModel(
                null
                , textOf("External Link Item")
                , iconOf(null)
                , null
                , enabled.observe()
                , Observable.just(true)
                , textOf("Go away")
                , commandFor("bye")
                , SettingButtonItemViewModel.ButtonType.EXTERNAL_LINK
                , R.id.setting_control_library_item
                , null
        ));

        // Same as the item above with button type ENUM.
        settingItems.add(new SimpleButtonItemViewModel(
                null
                , textOf("Enum Button Item")
                , iconOf(null)
                , null
                , enabled.observe()
                , Observable.just(true)
                , textOf("Choose wisely")
                , commandFor("good choice")
                , SettingButtonItemViewModel.ButtonType.ENUM
                , R.id.setting_control_library_item
                , null
        ));

        // The checked state lives in a new ValueProperty starting at false. No other code keeps a
        // reference to it, so only the item reads or changes it.
        settingItems.add(new SettingCheckBoxItemViewModelImpl(
                null
                , textOf("CheckBox Item")
                , Observable.just(true)
                , Observable.just(true)
                , new ValueProperty<>(false)
                , R.id.setting_control_library_item
                , null
        ));

        // Backs the first text input and starts as "text"; no other code in this file reads it.
        BaseProperty<String> textValue = new ValueProperty<>("text");
        settingItems.add(
                new TextInputItemViewModel(
                        null
                        , textOf("EditText Item")
                        , iconOf(null)
                        , Observable.just("Helper text")
                        , enabled.observe()
                        , Observable.just(true)
                        , textValue
                        , NewEditTextStyle.DEFAULT
                        , Observable.just(true)
                        , R.id.setting_control_library_item
                        , null
                )
        );

        BaseProperty<String> longTextValue = new ValueProperty<>("long text");
        // Wraps longTextValue with a minimum length rule of six. The initial "long text" has nine
        // characters; shortening it to "abc" (three) falls below the limit. Its observe() is
        // passed where the first text item passes a constant true.
        ValidatedProperty<String> validatedValue = ValidatedProperty.create(longTextValue, Validators.minLength(6));
        settingItems.add(
                new TextInputItemViewModel(
                        null
                        , textOf("Invalid EditText Item")
                        , iconOf(null)
                        , Observable.just("Must be longer than six symbols")
                        , enabled.observe()
                        , Observable.just(true)
                        , longTextValue
                        , NewEditTextStyle.DEFAULT
                        , validatedValue.observe()
                        , R.id.setting_control_library_item
                        , null
                )
        );

        // The same property is passed for two constructor arguments. The OK command reads it when
        // pressed, so typing "hello" and pressing OK shows a toast of "hello".
        BaseProperty<String> textValue2 = new ValueProperty<>("text");
        settingItems.add(new EditTextItemViewModel(
                null
                , textOf("EditTextButton Item")
                , iconOf(null)
                , null
                , enabled.observe()
                , Observable.just(true)
                , textValue2
                , textValue2
                , NewEditTextStyle.DEFAULT
                , Observable.just(true)
                , textOf("OK")
                , new ObservableStateSource(() -> showPropertyToast(textValue2))
                , SettingButtonItemViewModel.ButtonType.TRANSPARENT
                , R.id.setting_control_library_item
                , null
        ));

        // Read-only status item with a fixed status text colored onBackgroundColor1; the last
        // argument is false.
        settingItems.add(new SettingReadOnlyItemViewModel(
                null
                , textOf("Status Item")
                , iconOf(null)
                , null
                , enabled.observe()
                , Observable.just(true)
                , textOf("Status OK")
                , Observable.just(resourceHelper.getColor(R.attr.onBackgroundColor1))
                , R.id.setting_control_library_item
                , false
        ));

        // Differs from the previous item only in the length of its status text.
        settingItems.add(new SettingReadOnlyItemViewModel(
                null
                , textOf("Status Item")
                , iconOf(null)
                , null
                , enabled.observe()
                , Observable.just(true)
                , textOf(
                "Status OK with a looooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooong description text"
        )
                , Observable.just(resourceHelper.getColor(R.attr.onBackgroundColor1))
                , R.id.setting_control_library_item
                , false
        ));

        // Switch item whose on/off state lives in its own ValueProperty starting at true.
        settingItems.add(new ToggleItemViewModel(
                null
                , textOf("Switch Item")
                , iconOf(null)
                , null
                , enabled.observe()
                , Observable.just(true)
                , new ValueProperty<>(true)
                , R.id.setting_control_library_item
        ));

        // Single store for the progress item: 42 at start. getValue, getValueObservable,
        // getProgress and getPercentText all read it, and setValue writes it.
        BaseProperty<Number> progressValue = new ValueProperty<>(42);
        // Implements the interface inline. Apart from progressValue and the shared enabled
        // property, every getter returns a constant.
        settingItems.add(new ProgressButtonItemViewModel() {
            @Override
            public Observable<String> getTitle() {
                return textOf("Progress Item");
            }

            @Override
            public Observable<CharSequence> getDescription() {
                return Observable.just("Description of the progress.");
            }

            @Override
            public Observable<Drawable> getIcon() {
                return iconOf(null);
            }


            @Override
            public Observable<String> getTitle3() {
                return textOf("End progress");
            }

            @Override
            public Number getValue() {
                return progressValue.get();
            }

            @Override
            public Observable<Number> getValueObservable() {
                return progressValue.observe();
            }

            // Both setValue2 and direct calls route through here into progressValue.
            public void setValue(Number value) {
                progressValue.set(value);
            }

            @Override
            public void setValue2(Number value) {
                // The cast adds nothing because the parameter is already a Number; the call only
                // forwards to setValue.
                setValue((Number) value);
            }

            @Override
            public Observable<Integer> getProgress() {
                // intValue truncates toward zero, so a stored 42.7 shows as progress 42.
                return progressValue.observe().map(Number::intValue);
            }

            @Override
            public Observable<String> getPercentText() {
                // Number.toString with no suffix, so 42 emits "42" and 42.7 emits "42.7".
                return progressValue.observe().map(Number::toString);
            }

            @Override
            public PresenceStateSource getCommand() {
                // Each call builds a new command; running it shows the toast "accept".
                return commandFor("accept");
            }

            @Override
            public Observable<Integer> observeIcon() {
                return Observable.just(R.attr.onBackgroundColor2);
            }

            @Override
            public void shutdown() {
            }

            @Override
            public int getIconResId() {
                return R.attr.onBackgroundColor1;
            }

            @Override
            public Observable<Boolean> isEnabled() {
                // Ties this item to the shared toggle; the observe* flags below delegate here as
                // well.
                return enabled.observe();
            }

            @Override
            public Observable<Boolean> isVisible() {
                return Observable.just(true);
            }

            @Override
            public Observable<Boolean> observeVisible() {
                // Follows isEnabled, so pressing the enable button also emits false here while
                // isVisible stays a constant true.
                return isEnabled();
            }

            @Override
            public List<ValueItemViewModel> getViewModels() {
                return CollectionUtils.listOf();
            }

            @Override
            public Observable<Boolean> observeHighlighted() {
                return isEnabled();
            }

            @Override
            public String getKey() {
                // The item has no key.
                return null;
            }

            @Override
            public int getTitleResId() {
                return R.style.font_status;
            }

            @Override
            public int getSubtitleResId() {
                return R.style.font_status;
            }

            @Override
            public boolean isChanged() {
                return false;
            }

            @Override
            public Observable<Boolean> observeEditable() {
                return isEnabled();
            }

            @Override
            public Observable<Boolean> observeSecondary() {
                return isEnabled();
            }

            @Override
            public Observable<Boolean> observeChecked() {
                return isEnabled();
            }

            @Override
            public Observable<Boolean> observeAvailable() {
                return isEnabled();
            }

            @Override
            public SettingButtonItemViewModel.ButtonType getButtonType() {
                return SettingButtonItemViewModel.ButtonType.TRANSPARENT;
            }

            @Override
            public int getViewType() {
                // Every anonymous item in this list reports view type 0.
                return 0;
            }
        });

        // Backs the switch command item, starting false. The command, getValue, getTitle3 and
        // getStatus all read it.
        BaseProperty<Boolean> switchValue = new ValueProperty<>(false);
        // Implements the interface inline. Its state is switchValue and its enabled state comes
        // from the shared property.
        settingItems.add(new SwitchSettingViewModel() {
            @Override
            public boolean isInteractive() {
                return false;
            }

            @Override
            public Observable<Integer> getStatusColor() {
                return Observable.just(R.attr.onBackgroundColor2);
            }

            @Override
            public Observable<Boolean> getValueObservable() {
                return switchValue.observe();
            }

            @Override
            public PresenceStateSource getCommand() {
                // Each call returns a new command that flips switchValue when run. Starting from
                // false, one run sets it to true, so getTitle3 emits "Deactivate" and getStatus
                // emits "Active".
                return new ObservableStateSource(() -> toggle(switchValue));
            }

            @Override
            public Observable<Integer> observeIcon() {
                return Observable.just(R.attr.onBackgroundColor2);
            }

            @Override
            public Observable<String> getTitle3() {
                // The button text names the opposite of the current state: false gives "Activate"
                // and true gives "Deactivate".
                return getValueObservable().map(on -> on ? "Deactivate" : "Activate");
            }

            @Override
            public void shutdown() {
            }

            // Writes switchValue directly, so the title and status streams emit the new value.
            public void setValue(Boolean value) {
                switchValue.set(value);
            }

            @Override
            public void setValue2(Boolean o) {
                // The cast is a no-op; the call only forwards to setValue.
                setValue((Boolean) o);
            }

            @Override
            public Boolean getValue() {
                return switchValue.get();
            }

            @Override
            public Observable<Boolean> observeEditable() {
                return isEnabled();
            }

            @Override
            public Observable<Boolean> observeSecondary() {
                return isEnabled();
            }

            @Override
            public Observable<Boolean> observeVisible() {
                return isEnabled();
            }

            @Override
            public Observable<Boolean> observeHighlighted() {
                return isEnabled();
            }

            @Override
            public Observable<Boolean> observeChecked() {
                return isEnabled();
            }

            @Override
            public Observable<Boolean> observeAvailable() {
                return isEnabled();
            }

            @Override
            public Observable<Drawable> getIcon() {
                return iconOf(null);
            }

            @Override
            public Observable<CharSequence> getDescription() {
                return Observable.just("Activation state of the very cool feature.");
            }

            @Override
            public Observable<String> getTitle() {
                return textOf("StatusCommand Item");
            }

            @Override
            public boolean isChanged() {
                return false;
            }

            // Reads, inverts and writes the value in one step. The property must hold a non-null
            // Boolean, because the negation unboxes it. The empty Observable completes at once, so
            // the command emits nothing.
            private static Observable toggle(BaseProperty<Boolean> property) {
                property.set(!property.get());
                return Observable.empty();
            }

            @Override
            public int getIconResId() {
                return R.attr.onBackgroundColor1;
            }

            @Override
            public Observable<Boolean> isEnabled() {
                return enabled.observe();
            }

            @Override
            public Observable<Boolean> isVisible() {
                return Observable.just(true);
            }

            @Override
            public Observable<String> getStatus() {
                // Maps each switch value to its label through toStatusLabel.
                return getValueObservable().map(on -> toStatusLabel(on));
            }

            @Override
            public String getKey() {
                return null;
            }

            // true gives "Active" and false gives "Inactive".
            private static String toStatusLabel(boolean on) {
                return on ? "Active" : "Inactive";
            }

            @Override
            public int getViewType() {
                return 0;
            }

            @Override
            public int getTitleResId() {
                return R.style.font_status;
            }

            @Override
            public int getSubtitleResId() {
                return R.style.font_status;
            }

            @Override
            public SettingButtonItemViewModel.ButtonType getButtonType() {
                return SettingButtonItemViewModel.ButtonType.TRANSPARENT;
            }

            @Override
            public List<ValueItemViewModel> getViewModels() {
                return null;
            }
        });

        // Slider value, starting at 20 in a range of 0 to 50 with step 5. That gives eleven
        // positions, and 20 lies four steps above 0.
        BaseProperty<Number> sliderValue = new ValueProperty<>(20);
        // Implements the interface inline. sliderValue is written only through setMinimum and read
        // by getDefaultValue, getValue and getFormattedValue.
        settingItems.add(new NumberSettingViewModel() {
            @Override
            public void setReadOnly(Boolean aBoolean) {
            }

            @Override
            public Observable<Number> getMinimum() {
                return Observable.just(0);
            }

            @Override
            public Observable<Number> getMaximum() {
                return Observable.just(50);
            }

            @Override
            public Observable<Number> getStepSize() {
                return Observable.just(5);
            }

            @Override
            public Observable<String> getUnit() {
                // Both text getters return fixed strings and do not follow the slider.
                return textOf("0 m");
            }

            @Override
            public Observable<String> getLabel() {
                return textOf("50 m");
            }

            @Override
            public Observable<Number> getValueObservable() {
                return null;
            }

            @Override
            public Observable<Integer> observeIcon() {
                return Observable.just(R.attr.onBackgroundColor2);
            }

            @Override
            public void setValue(Number value) {

            }

            // Moving the slider writes here. getDefaultValue and getFormattedValue observe sliderValue,
            // so the label follows the thumb.
            @Override
            public void setMinimum(Number value) {
                sliderValue.set(value);
            }

            @Override
            public Observable<Number> getDefaultValue() {
                return sliderValue.observe();
            }

            @Override
            public void setValue2(Number o) {
                // Forwards to setValue, which has an empty body here, so this call leaves
                // sliderValue unchanged.
                setValue((Number) o);
            }

            @Override
            public int getViewType() {
                return 0;
            }

            @Override
            public Number getValue() {
                // Reads the current slider value directly, with no stream involved.
                return sliderValue.get();
            }

            @Override
            public List<ValueItemViewModel> getViewModels() {
                return null;
            }

            @Override
            public Observable<Boolean> observeVisible() {
                // Like the other observe* flags in this item, visibility follows the shared
                // enabled toggle.
                return isEnabled();
            }

            @Override
            public Observable<Boolean> observeSecondary() {
                return isEnabled();
            }

            @Override
            public Observable<Boolean> observeEditable() {
                return isEnabled();
            }

            @Override
            public Observable<Boolean> observeHighlighted() {
                return isEnabled();
            }

            @Override
            public Observable<Boolean> observeChecked() {
                return isEnabled();
            }

            @Override
            public int getIconResId() {
                return R.attr.onBackgroundColor1;
            }

            @Override
            public boolean isChanged() {
                return false;
            }

            @Override
            public Observable<Drawable> getIcon() {
                return iconOf(null);
            }

            @Override
            public Observable<String> getTitle() {
                return textOf("Slider Item");
            }

            @Override
            public Observable<Boolean> isEnabled() {
                return enabled.observe();
            }

            @Override
            public Observable<Boolean> isVisible() {
                return Observable.just(true);
            }

            @Override
            public Observable<String> getFormattedValue() {
                // Re-emits on each change of sliderValue: 20 gives "20 m" and 35 gives "35 m".
                return sliderValue.observe().map(number -> formatMeters(number));
            }

            @Override
            public Observable<Boolean> observeAvailable() {
                return isEnabled();
            }

            @Override
            public void shutdown() {
            }

            private static String formatMeters(Number number) {
                // String concatenation uses the Number's own toString, so 2.5 becomes "2.5 m".
                return number + " m";
            }

            @Override
            public Observable<CharSequence> getDescription() {
                // RxJava 1 allows null in just, so this emits a single null description.
                return Observable.just(null);
            }

            @Override
            public String getKey() {
                return null;
            }

            @Override
            public int getTitleResId() {
                return R.style.font_status;
            }

            @Override
            public int getSubtitleResId() {
                return R.style.font_status;
            }
        });

        // Notifications item built from constant streams and resources only. Its isEnabled is a
        // constant true, so the shared toggle has no effect on it or on the observe* flags that
        // delegate to isEnabled.
        settingItems.add(new SettingItemNotificationsViewModel() {
            @Override
            public Observable<String> getTitle() {
                return textOf(null);
            }

            @Override
            public Observable<CharSequence> getDescription() {
                return Observable.just(null);
            }

            @Override
            public int getIconResId() {
                return R.attr.onBackgroundColor1;
            }

            @Override
            public boolean isChanged() {
                return false;
            }

            @Override
            public Observable<Boolean> isEnabled() {
                return Observable.just(true);
            }

            @Override
            public Observable<Boolean> isNotificationsVisible() {
                return Observable.just(true);
            }

            @Override
            public Observable<Boolean> isVisible() {
                return Observable.just(true);
            }

            @Override
            public Observable<List<SettingItemNotificationsViewModel.Notification2>> getNotifications() {
                // Emits one list holding a single notification with the warning icon, a message
                // and errorColor, then completes.
                return Observable.just(CollectionUtils.listOf(
                        new SettingItemNotificationsViewModel.Notification2(
                                resourceHelper.getDrawableById(R.drawable.warning_icon),
                                "The world is DOOMED!",
                                resourceHelper.getColor(R.attr.errorColor)
                        )
                ));
            }

            @Override
            public Observable<String> getTitle3() {
                // Button text comes from a string resource, resolved when this getter runs.
                return textOf(resourceHelper.getString(R.string.settings_connection_overview_button_enable_backend));
            }

            @Override
            public Observable<Drawable> getIcon() {
                return iconOf(null);
            }

            @Override
            public Observable<Drawable> getSecondaryIcon() {
                return iconOf(resourceHelper.getDrawableById(R.drawable.placeholder_graphic));
            }

            @Override
            public Observable<ItemIconsViewModel.IconResource> getStatusIcon() {
                // Status icon built from a background color, the hint icon and its background
                // drawable.
                return Observable.just(
                        new ItemIconsViewModel.IconResource(
                                resourceHelper.getColor(R.attr.backgroundColor),
                                resourceHelper.getDrawableById(R.drawable.hint_icon),
                                resourceHelper.getDrawableById(R.drawable.hint_icon_background)
                        )
                );
            }

            @Override
            public Observable<Drawable> getPrimaryIcon() {
                return iconOf(resourceHelper.getDrawableById(R.drawable.enddevice_graphic));
            }

            @Override
            public Observable<Drawable> getTertiaryIcon() {
                return iconOf(resourceHelper.getDrawableById(R.drawable.cloud_graphic));
            }

            @Override
            public Observable<String> getLabel() {
                return textOf(resourceHelper.getString(R.string.settings_connection_overview_label_connected));
            }

            @Override
            public Observable<Integer> getBadgeCount() {
                return Observable.just(resourceHelper.getColor(R.attr.onBackgroundColor1));
            }

            @Override
            public Observable<ItemIconsViewModel.IconResource> getLeadingIcon() {
                // Leading icon built from the success color alone, with no drawables.
                return Observable.just(
                        new ItemIconsViewModel.IconResource(
                                resourceHelper.getColor(R.attr.successColor)
                        )
                );
            }

            @Override
            public Observable<ItemIconsViewModel.IconResource> getTrailingIcon() {
                // Trailing icon: the warning icon tinted with errorColor through applyTintSafely,
                // plus its background drawable and the same color.
                return Observable.just(
                        new ItemIconsViewModel.IconResource(
                                resourceHelper.getColor(R.attr.errorColor)
                                , DrawableUtils.applyTintSafely(resourceHelper.getDrawableById(R.drawable.warning_icon), resourceHelper.getColor(R.attr.errorColor))
                                , resourceHelper.getDrawableById(R.drawable.warning_icon_background)
                        )
                );
            }

            @Override
            public SettingButtonItemViewModel.ButtonType getButtonType() {
                return SettingButtonItemViewModel.ButtonType.TRANSPARENT;
            }

            @Override
            public PresenceStateSource getCommand() {
                // Each call builds a new command that shows the toast "connecting...".
                return commandFor("connecting...");
            }

            @Override
            public Observable<Integer> observeIcon() {
                return Observable.just(R.attr.onBackgroundColor2);
            }

            @Override
            public Observable<Boolean> observeVisible() {
                // Delegates to this item's own isEnabled, which always emits true.
                return isEnabled();
            }

            @Override
            public List<ValueItemViewModel> getViewModels() {
                return null;
            }

            @Override
            public Observable<Boolean> observeHighlighted() {
                return Observable.just(true);
            }

            @Override
            public String getKey() {
                return null;
            }

            @Override
            public int getTitleResId() {
                return R.style.font_status;
            }

            @Override
            public int getSubtitleResId() {
                return R.style.font_status;
            }

            @Override
            public Observable<Boolean> observeEditable() {
                return isEnabled();
            }

            @Override
            public Observable<Boolean> observeSecondary() {
                return isEnabled();
            }

            @Override
            public Observable<Boolean> observeAvailable() {
                return isEnabled();
            }

            @Override
            public Observable<Boolean> observeChecked() {
                return Observable.just(true);
            }

            @Override
            public int getViewType() {
                return 0;
            }
        });
        return settingItems;
    }

    static private Observable<Drawable> iconOf(Drawable drawable) {
        // Wraps one drawable in an Observable that emits it once and completes. A null argument
        // emits a null drawable.
        return Observable.just(drawable);
    }

    static private Observable<String> textOf(String text) {
        // Wraps one string in an Observable that emits it once and completes. textOf(null) emits a
        // single null.
        return Observable.just(text);
    }

    private ObservableStateSource commandFor(String text) {
        // Each call builds a separate command whose lambda captures text and shows it when the
        // command runs, not when it is created.
        return new ObservableStateSource(() -> showToast(text));
    }

    private Observable showPropertyToast(BaseProperty<String> property) {
        // Reads the property when the command runs, so the toast shows the latest text rather than
        // the text at creation time. It needs getContext(), so it must run while the fragment is
        // attached.
        Toast.makeText(getContext(), property.get(), Toast.LENGTH_SHORT).show();
        return Observable.empty();
    }

    private Observable showToast(String text) {
        // Same Toast path as showPropertyToast, but with a fixed text; the empty result lets the
        // command complete with no items.
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        return Observable.empty();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        View rootView = layoutInflater.inflate(R.layout.control_library_settings_various_items_fragment, viewGroup, false);

        // The layout must contain both ids; the fields read here are used by the click listener
        // and by onViewCreated.
        settingsItemsView = rootView.findViewById(R.id.control_library_setting_items_view);
        enableButton = rootView.findViewById(R.id.control_library_setting_enable_button);

        // Each click flips the shared enabled property through toggleEnabled.
        enableButton.setOnClickListener(this::toggleEnabled);

        return rootView;
    }

    // Switches all demo items between enabled and disabled.
    private void toggleEnabled(View view) {
        // true becomes false, and each item observing enabled.observe() receives false, and the
        // other way round. The value is held in a field, so it survives when the view is
        // recreated.
        enabled.set(!enabled.get());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built again each time the view is created, so the per-item properties (text values,
        // switch, slider, progress) return to their initial values, while the shared enabled field
        // keeps its current value.
        List<SettingItem2> items = createItems();

        // Inline view model that only supplies the item list and a background color.
        SettingsItemsViewViewModel viewModel = new SettingsItemsViewViewModel() {
            @Override
            public Observable<List<SettingItem2>> getSettingItems() {
                // just emits this one list once, so items added to the list later would not reach
                // the view.
                return Observable.just(items);
            }

            @Override
            public int getBackgroundColor2() {
                // Background color resolved from the backgroundColor theme attribute each time it
                // is asked for.
                return resourceHelper.getColor(R.attr.backgroundColor);
            }

            @Override
            public void shutdown() {

            }
        };

        // Hands the model to the list view found in onCreateView; this is what makes the items
        // appear.
        settingsItemsView.setSettingsItemsViewViewModel(viewModel);
    }
}

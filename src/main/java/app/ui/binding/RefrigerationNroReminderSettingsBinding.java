/*
 * Binds the NRO reminder settings layout, whose root is the app's ScrollView class. It exposes
 * plain views alongside nested bindings for included layouts. bind walks the required ids in a
 * fixed order. For the header and the two notification items, it finds the include's root view and
 * hands it to that layout's own binding class, which then owns the lookups inside it.
 * nroMainContainer is not looked up but taken as the root itself, and the first missing id stops
 * the walk and is reported by name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.info.infobutton.InfoButtonView;
import com.telvivel.welvirix.app.ui2019.widgets.controlslider.SliderView;
import com.telvivel.welvirix.app.ui2019.widgets.controlswitch.SwitchView;
import com.telvivel.welvirix.app.widgets.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefrigerationNroReminderSettingsBinding implements ViewBinding {
  /**
   * This ScrollView is the app's widgets class imported above, not android.widget.ScrollView.
   * bind's casts of the root expect that class or a subclass.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds the nested binding that ApplianceControlItemHeaderBinding.bind built from the view found
   * under the header's id, rather than the view itself.
   */
  @NonNull
  public final ApplianceControlItemHeaderBinding applianceControlItemHeader;

  @NonNull
  public final InfoButtonView infoButtonView;

  /**
   * The same object as rootView. It is assigned from the root and never searched by id.
   */
  @NonNull
  public final ScrollView nroMainContainer;

  /**
   * Bound from the view with id nroHintNotificationItem. nroSettingNotificationItem below shares
   * the binding type but comes from a different id.
   */
  @NonNull
  public final WidgetCustomNotificationItemBinding nroHintNotificationItem;

  @NonNull
  public final AppCompatImageView nroIllustrationIv;

  @NonNull
  public final SwitchView nroReminderSwitch;

  @NonNull
  public final SliderView nroReminderThresholdSlider;

  @NonNull
  public final WidgetCustomNotificationItemBinding nroSettingNotificationItem;

  private RefrigerationNroReminderSettingsBinding(@NonNull ScrollView rootView,
      @NonNull ApplianceControlItemHeaderBinding applianceControlItemHeader,
      @NonNull InfoButtonView infoButtonView, @NonNull ScrollView nroMainContainer,
      @NonNull WidgetCustomNotificationItemBinding nroHintNotificationItem,
      @NonNull AppCompatImageView nroIllustrationIv, @NonNull SwitchView nroReminderSwitch,
      @NonNull SliderView nroReminderThresholdSlider,
      @NonNull WidgetCustomNotificationItemBinding nroSettingNotificationItem) {
    this.rootView = rootView;
    this.applianceControlItemHeader = applianceControlItemHeader;
    this.infoButtonView = infoButtonView;
    this.nroMainContainer = nroMainContainer;
    this.nroHintNotificationItem = nroHintNotificationItem;
    this.nroIllustrationIv = nroIllustrationIv;
    this.nroReminderSwitch = nroReminderSwitch;
    this.nroReminderThresholdSlider = nroReminderThresholdSlider;
    this.nroSettingNotificationItem = nroSettingNotificationItem;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RefrigerationNroReminderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefrigerationNroReminderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout parameters only. Whether it is added depends on the flag.
    View root = inflater.inflate(R.layout.fragment_appliance_refrigeration_nro_reminder_settings, parent, false);
    if (attachToParent) {
      // addView runs on parent directly, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefrigerationNroReminderSettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Nested bindings are built as soon as their include is found, before later ids are checked.
    // Whatever ApplianceControlItemHeaderBinding.bind does with its own content therefore happens
    // before infoButtonView is searched. For example, if the header include is present but
    // infoButtonView is absent, the header binding has already been built, and the exception then
    // names infoButtonView.
    missingId: {
      id = R.id.applianceControlItemHeader;
      // Kept as a plain View and not cast, because its contents are resolved by the nested binding
      // class rather than here.
      View applianceControlItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (applianceControlItemHeader == null) {
        break missingId;
      }
      ApplianceControlItemHeaderBinding binding_applianceControlItemHeader = ApplianceControlItemHeaderBinding.bind(applianceControlItemHeader);

      id = R.id.infoButtonView;
      InfoButtonView infoButtonView = (InfoButtonView) ViewBindings.findChildViewById(rootView, id);
      if (infoButtonView == null) {
        break missingId;
      }

      // Taken straight from the root with no id and no null check. A root of another class throws
      // ClassCastException at this point, after the header and info button lookups have succeeded.
      ScrollView nroMainContainer = (ScrollView) rootView;

      id = R.id.nroHintNotificationItem;
      View nroHintNotificationItem = ViewBindings.findChildViewById(rootView, id);
      if (nroHintNotificationItem == null) {
        break missingId;
      }
      // Two includes share the WidgetCustomNotificationItemBinding type. Each is bound from the view found
      // under its own id.
      WidgetCustomNotificationItemBinding binding_nroHintNotificationItem = WidgetCustomNotificationItemBinding.bind(nroHintNotificationItem);

      id = R.id.nroIllustrationIv;
      AppCompatImageView nroIllustrationIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (nroIllustrationIv == null) {
        break missingId;
      }

      id = R.id.nroReminderSwitch;
      SwitchView nroReminderSwitch = (SwitchView) ViewBindings.findChildViewById(rootView, id);
      if (nroReminderSwitch == null) {
        break missingId;
      }

      id = R.id.nroReminderThresholdSlider;
      SliderView nroReminderThresholdSlider = (SliderView) ViewBindings.findChildViewById(rootView, id);
      if (nroReminderThresholdSlider == null) {
        break missingId;
      }

      id = R.id.nroSettingNotificationItem;
      View nroSettingNotificationItem = ViewBindings.findChildViewById(rootView, id);
      if (nroSettingNotificationItem == null) {
        break missingId;
      }
      WidgetCustomNotificationItemBinding binding_nroSettingNotificationItem = WidgetCustomNotificationItemBinding.bind(nroSettingNotificationItem);

      // The root cast here and nroMainContainer refer to the same object, so getRoot() and the
      // nroMainContainer field return one view.
      return new RefrigerationNroReminderSettingsBinding((ScrollView) rootView,
          binding_applianceControlItemHeader, infoButtonView, nroMainContainer,
          binding_nroHintNotificationItem, nroIllustrationIv, nroReminderSwitch,
          nroReminderThresholdSlider, binding_nroSettingNotificationItem);
    }
    // Reports the resource name of the last id assigned, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final references to the views of the favorite_control_dialog_view layout, so
 * callers can use them without looking each one up again. Work flows one way: inflate builds the
 * view tree without attaching it during inflation and passes the tree's root to bind. bind then
 * looks up each required child by ID. It either builds the object through the private constructor
 * or throws, naming the first view it could not find. The nested expandedView is held as its own
 * ControlDialogCollapsibleViewBinding, so its children are reached through that object rather than
 * through fields here. Every reference is set once, so a binding stays tied to the tree it was
 * built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.views.ContentSeparatorView;
import com.telvivel.welvirix.app.ui2019.widgets.colorselector.ColorSelectorView;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.Switch;
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipControl;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FavoriteControlDialogBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout favoriteControlDialogEditTextLayout;

  @NonNull
  public final TextView editSwitchDescription;

  @NonNull
  public final AppCompatTextView editSwitchTitle;

  @NonNull
  public final TextInputEditText favoriteControlDialogEditText;

  @NonNull
  public final TextView focusDummy;

  @NonNull
  public final Switch editSwitch;

  @NonNull
  public final LinearLayout editSwitchLayout;

  @NonNull
  public final LinearLayout chipControlWrapper;

  @NonNull
  public final ConstraintLayout collapsibleView;

  @NonNull
  public final AppCompatTextView colorSelectorTitle;

  @NonNull
  public final ColorSelectorView colorSelector;

  /**
   * A ConstraintLayout Group changes the visibility of all the views it references together, so
   * showing or hiding the color section goes through this object rather than each view.
   */
  @NonNull
  public final Group colorSelectorGroup;

  @NonNull
  public final ContentSeparatorView colorSeparator;

  /**
   * A child binding rather than a View: the included layout's own fields are reached as
   * expandedView.<field>, and its root is expandedView.getRoot().
   */
  @NonNull
  public final ControlDialogCollapsibleViewBinding expandedView;

  @NonNull
  public final IconTextView switchControlDialogShortcutsDescription;

  @NonNull
  public final Switch shortcutsSwitch;

  @NonNull
  public final LinearLayout shortcutsSwitchLayout;

  @NonNull
  public final AppCompatTextView shortcutsSwitchTitle;

  /**
   * A ConstraintLayout Barrier has no content of its own; it sits at the outer edge of the views
   * it references, and other views are constrained against it.
   */
  @NonNull
  public final Barrier notificationLevelChipsBarrier;

  @NonNull
  public final ChipControl notificationLevelsChipControl;

  @NonNull
  public final Switch storeSwitch;

  @NonNull
  public final IconTextView storeSwitchDescription;

  @NonNull
  public final LinearLayout storeSwitchLayout;

  @NonNull
  public final AppCompatTextView storeSwitchTitle;

  @NonNull
  public final ChipControl temperatureChipControl;

  /**
   * Private, so an instance comes only from bind (inflate ends in bind), which guarantees every
   * argument was found before the object exists.
   */
  private FavoriteControlDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout favoriteControlDialogEditTextLayout,
      @NonNull TextView editSwitchDescription, @NonNull AppCompatTextView editSwitchTitle,
      @NonNull TextInputEditText favoriteControlDialogEditText, @NonNull TextView focusDummy,
      @NonNull Switch editSwitch, @NonNull LinearLayout editSwitchLayout,
      @NonNull LinearLayout chipControlWrapper, @NonNull ConstraintLayout collapsibleView,
      @NonNull AppCompatTextView colorSelectorTitle, @NonNull ColorSelectorView colorSelector,
      @NonNull Group colorSelectorGroup, @NonNull ContentSeparatorView colorSeparator,
      @NonNull ControlDialogCollapsibleViewBinding expandedView,
      @NonNull IconTextView switchControlDialogShortcutsDescription,
      @NonNull Switch shortcutsSwitch, @NonNull LinearLayout shortcutsSwitchLayout,
      @NonNull AppCompatTextView shortcutsSwitchTitle,
      @NonNull Barrier notificationLevelChipsBarrier,
      @NonNull ChipControl notificationLevelsChipControl, @NonNull Switch storeSwitch,
      @NonNull IconTextView storeSwitchDescription, @NonNull LinearLayout storeSwitchLayout,
      @NonNull AppCompatTextView storeSwitchTitle,
      @NonNull ChipControl temperatureChipControl) {
    this.rootView = rootView;
    this.favoriteControlDialogEditTextLayout = favoriteControlDialogEditTextLayout;
    this.editSwitchDescription = editSwitchDescription;
    this.editSwitchTitle = editSwitchTitle;
    this.favoriteControlDialogEditText = favoriteControlDialogEditText;
    this.focusDummy = focusDummy;
    this.editSwitch = editSwitch;
    this.editSwitchLayout = editSwitchLayout;
    this.chipControlWrapper = chipControlWrapper;
    this.collapsibleView = collapsibleView;
    this.colorSelectorTitle = colorSelectorTitle;
    this.colorSelector = colorSelector;
    this.colorSelectorGroup = colorSelectorGroup;
    this.colorSeparator = colorSeparator;
    this.expandedView = expandedView;
    this.switchControlDialogShortcutsDescription = switchControlDialogShortcutsDescription;
    this.shortcutsSwitch = shortcutsSwitch;
    this.shortcutsSwitchLayout = shortcutsSwitchLayout;
    this.shortcutsSwitchTitle = shortcutsSwitchTitle;
    this.notificationLevelChipsBarrier = notificationLevelChipsBarrier;
    this.notificationLevelsChipControl = notificationLevelsChipControl;
    this.storeSwitch = storeSwitch;
    this.storeSwitchDescription = storeSwitchDescription;
    this.storeSwitchLayout = storeSwitchLayout;
    this.storeSwitchTitle = storeSwitchTitle;
    this.temperatureChipControl = temperatureChipControl;
  }

  /**
   * Narrows the return type to ConstraintLayout, so callers can use layout-specific methods on the
   * root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the tree is built unattached and has no parent to
   * supply layout parameters for its root.
   */
  @NonNull
  public static FavoriteControlDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteControlDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root; with true it would return the
    // parent, and bind would search the wrong view. The parent is still used to create layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.favorite_control_dialog_view, parent, false);
    if (attachToParent) {
      // Attaching is a separate step, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup runs in a fixed order, and the first one that fails decides which ID appears in
   * the exception. A layout with several missing views therefore reports only the earliest in this
   * sequence.
   */
  @NonNull
  public static FavoriteControlDialogBinding bind(@NonNull View rootView) {
    // Leaving the block reports the first view that could not be found.
    int id;
    // id is reassigned just before every lookup. After a break it therefore holds exactly the ID
    // whose lookup returned null, and the code after the block reads it.
    missingId: {
      id = R.id.editTextSwitchControlDialogEditLayout;
      // findChildViewById returns null when no view with the ID is found, which is what sends
      // control out of the block. Its generic result is cast to the variable's type, so a view of
      // another class fails with ClassCastException instead of null.
      TextInputLayout favoriteControlDialogEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteControlDialogEditTextLayout == null) {
        break missingId;
      }

      id = R.id.editTextSwitchControlDialogEditSwitchDescription;
      TextView editSwitchDescription = ViewBindings.findChildViewById(rootView, id);
      if (editSwitchDescription == null) {
        break missingId;
      }

      id = R.id.editTextSwitchControlDialogEditSwitchTitle;
      AppCompatTextView editSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (editSwitchTitle == null) {
        break missingId;
      }

      id = R.id.editTextSwitchControlDialogEditText;
      TextInputEditText favoriteControlDialogEditText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteControlDialogEditText == null) {
        break missingId;
      }

      id = R.id.editTextSwitchControlDialogFocusDummy;
      TextView focusDummy = ViewBindings.findChildViewById(rootView, id);
      if (focusDummy == null) {
        break missingId;
      }

      id = R.id.editTextSwitchControlDialogSwitch;
      Switch editSwitch = ViewBindings.findChildViewById(rootView, id);
      if (editSwitch == null) {
        break missingId;
      }

      id = R.id.editTextSwitchControlDialogSwitchLayout;
      LinearLayout editSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (editSwitchLayout == null) {
        break missingId;
      }

      id = R.id.favoriteControlDialogChipControlWrapper;
      LinearLayout chipControlWrapper = ViewBindings.findChildViewById(rootView, id);
      if (chipControlWrapper == null) {
        break missingId;
      }

      id = R.id.favoriteControlDialogCollapsibleView;
      ConstraintLayout collapsibleView = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleView == null) {
        break missingId;
      }

      id = R.id.favoriteControlDialogColorLabel;
      AppCompatTextView colorSelectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (colorSelectorTitle == null) {
        break missingId;
      }

      id = R.id.favoriteControlDialogColorSelector;
      ColorSelectorView colorSelector = ViewBindings.findChildViewById(rootView, id);
      if (colorSelector == null) {
        break missingId;
      }

      id = R.id.favoriteControlDialogColorSelectorGroup;
      Group colorSelectorGroup = ViewBindings.findChildViewById(rootView, id);
      if (colorSelectorGroup == null) {
        break missingId;
      }

      id = R.id.favoriteControlDialogColorSeparator;
      ContentSeparatorView colorSeparator = ViewBindings.findChildViewById(rootView, id);
      if (colorSeparator == null) {
        break missingId;
      }

      id = R.id.favoriteControlDialogExpandedView;
      // Fetched as a plain View because only the wrapping binding is stored. The views inside it
      // are resolved by ControlDialogCollapsibleViewBinding.bind on the next line, not by lookups
      // here.
      View expandedView = ViewBindings.findChildViewById(rootView, id);
      if (expandedView == null) {
        break missingId;
      }
      ControlDialogCollapsibleViewBinding binding_expandedView = ControlDialogCollapsibleViewBinding.bind(expandedView);

      id = R.id.favoriteControlDialogShortcutsHintView;
      IconTextView switchControlDialogShortcutsDescription = ViewBindings.findChildViewById(rootView, id);
      if (switchControlDialogShortcutsDescription == null) {
        break missingId;
      }

      id = R.id.favoriteControlDialogShortcutsSwitch;
      Switch shortcutsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsSwitch == null) {
        break missingId;
      }

      id = R.id.favoriteControlDialogShortcutsSwitchLayout;
      LinearLayout shortcutsSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsSwitchLayout == null) {
        break missingId;
      }

      id = R.id.favoriteControlDialogShortcutsSwitchTitle;
      AppCompatTextView shortcutsSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsSwitchTitle == null) {
        break missingId;
      }

      // From here the field names do not follow the IDs they are read from. When tracing a view
      // from the layout, match it by the R.id on each lookup, not by the field name.
      id = R.id.storeOnApplianceControlDialogChipsBarrier;
      Barrier notificationLevelChipsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (notificationLevelChipsBarrier == null) {
        break missingId;
      }

      id = R.id.storeOnApplianceControlDialogProfileChipControl;
      ChipControl notificationLevelsChipControl = ViewBindings.findChildViewById(rootView, id);
      if (notificationLevelsChipControl == null) {
        break missingId;
      }

      id = R.id.storeOnApplianceControlDialogSwitch;
      Switch storeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (storeSwitch == null) {
        break missingId;
      }

      id = R.id.storeOnApplianceControlDialogSwitchDescription;
      IconTextView storeSwitchDescription = ViewBindings.findChildViewById(rootView, id);
      if (storeSwitchDescription == null) {
        break missingId;
      }

      id = R.id.storeOnApplianceControlDialogSwitchLayout;
      LinearLayout storeSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeSwitchLayout == null) {
        break missingId;
      }

      id = R.id.storeOnApplianceControlDialogSwitchTitle;
      AppCompatTextView storeSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeSwitchTitle == null) {
        break missingId;
      }

      // The final lookup; reaching the return means every earlier reference is non-null.
      id = R.id.storeOnMyButtonChipControl;
      ChipControl temperatureChipControl = ViewBindings.findChildViewById(rootView, id);
      if (temperatureChipControl == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. If the layout's root were not a
      // ConstraintLayout, the call would fail here with ClassCastException rather than with the
      // missing-view message.
      return new FavoriteControlDialogBinding((ConstraintLayout) rootView,
          favoriteControlDialogEditTextLayout, editSwitchDescription, editSwitchTitle,
          favoriteControlDialogEditText, focusDummy, editSwitch, editSwitchLayout,
          chipControlWrapper, collapsibleView, colorSelectorTitle, colorSelector,
          colorSelectorGroup, colorSeparator, binding_expandedView,
          switchControlDialogShortcutsDescription, shortcutsSwitch, shortcutsSwitchLayout,
          shortcutsSwitchTitle, notificationLevelChipsBarrier, notificationLevelsChipControl,
          storeSwitch, storeSwitchDescription, storeSwitchLayout, storeSwitchTitle,
          temperatureChipControl);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, if the
    // editSwitch lookup failed, id holds R.id.editTextSwitchControlDialogSwitch, and the message
    // ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name, not as null
    // fields on a half-built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

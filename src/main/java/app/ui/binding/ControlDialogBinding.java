/*
 * Holds twelve TransparentEnumButton handles found in the control_library_control_dialog_fragment
 * layout, whose root is a ScrollView. Callers either inflate the layout through inflate, which
 * passes the new tree to bind, or call bind on a tree they already have. Either way, bind resolves
 * every button by its id in a fixed order and returns an instance only if all twelve are present.
 * The fields are final and set once in the private constructor, so a binding never changes which
 * views it refers to, and it keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.buttons.TransparentEnumButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ControlDialogBinding implements ViewBinding {
  /**
   * The ScrollView handed back by getRoot; it is the rootView given to bind, cast rather than
   * copied.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field holds the view bound to the matching id; being final and checked non-null in
   * bind, it can be used without null checks for the life of the binding.
   */
  @NonNull
  public final TransparentEnumButton controlLibraryControlDialogFragmentAlarmClock;

  @NonNull
  public final TransparentEnumButton controlLibraryControlDialogFragmentChangeCameraImage;

  /**
   * This field and the one above come from two separate ids, change_camera_image and
   * change_camera_image2, so the layout must define both.
   */
  @NonNull
  public final TransparentEnumButton controlLibraryControlDialogFragmentChangeCameraImage2;

  @NonNull
  public final TransparentEnumButton controlLibraryControlDialogFragmentFridgeContent;

  @NonNull
  public final TransparentEnumButton controlLibraryControlDialogFragmentFridgeShareButton;

  @NonNull
  public final TransparentEnumButton controlLibraryControlDialogFragmentInventoryList;

  @NonNull
  public final TransparentEnumButton controlLibraryControlDialogFragmentQuickActions;

  @NonNull
  public final TransparentEnumButton controlLibraryControlDialogFragmentShowEditTextControlDialog;

  @NonNull
  public final TransparentEnumButton controlLibraryControlDialogFragmentShowLightingBrightnessControlDialog;

  @NonNull
  public final TransparentEnumButton controlLibraryControlDialogFragmentShowListControlDialog;

  @NonNull
  public final TransparentEnumButton controlLibraryControlDialogFragmentShowPickerControlDialog;

  @NonNull
  public final TransparentEnumButton controlLibraryControlDialogFragmentShowWheelControlDialog;

  /**
   * Reached only from bind, once all twelve lookups have succeeded. Argument order must match the
   * field order, because every parameter has the same type and a swap would still compile.
   */
  private ControlDialogBinding(@NonNull ScrollView rootView,
      @NonNull TransparentEnumButton controlLibraryControlDialogFragmentAlarmClock,
      @NonNull TransparentEnumButton controlLibraryControlDialogFragmentChangeCameraImage,
      @NonNull TransparentEnumButton controlLibraryControlDialogFragmentChangeCameraImage2,
      @NonNull TransparentEnumButton controlLibraryControlDialogFragmentFridgeContent,
      @NonNull TransparentEnumButton controlLibraryControlDialogFragmentFridgeShareButton,
      @NonNull TransparentEnumButton controlLibraryControlDialogFragmentInventoryList,
      @NonNull TransparentEnumButton controlLibraryControlDialogFragmentQuickActions,
      @NonNull TransparentEnumButton controlLibraryControlDialogFragmentShowEditTextControlDialog,
      @NonNull TransparentEnumButton controlLibraryControlDialogFragmentShowLightingBrightnessControlDialog,
      @NonNull TransparentEnumButton controlLibraryControlDialogFragmentShowListControlDialog,
      @NonNull TransparentEnumButton controlLibraryControlDialogFragmentShowPickerControlDialog,
      @NonNull TransparentEnumButton controlLibraryControlDialogFragmentShowWheelControlDialog) {
    this.rootView = rootView;
    this.controlLibraryControlDialogFragmentAlarmClock = controlLibraryControlDialogFragmentAlarmClock;
    this.controlLibraryControlDialogFragmentChangeCameraImage = controlLibraryControlDialogFragmentChangeCameraImage;
    this.controlLibraryControlDialogFragmentChangeCameraImage2 = controlLibraryControlDialogFragmentChangeCameraImage2;
    this.controlLibraryControlDialogFragmentFridgeContent = controlLibraryControlDialogFragmentFridgeContent;
    this.controlLibraryControlDialogFragmentFridgeShareButton = controlLibraryControlDialogFragmentFridgeShareButton;
    this.controlLibraryControlDialogFragmentInventoryList = controlLibraryControlDialogFragmentInventoryList;
    this.controlLibraryControlDialogFragmentQuickActions = controlLibraryControlDialogFragmentQuickActions;
    this.controlLibraryControlDialogFragmentShowEditTextControlDialog = controlLibraryControlDialogFragmentShowEditTextControlDialog;
    this.controlLibraryControlDialogFragmentShowLightingBrightnessControlDialog = controlLibraryControlDialogFragmentShowLightingBrightnessControlDialog;
    this.controlLibraryControlDialogFragmentShowListControlDialog = controlLibraryControlDialogFragmentShowListControlDialog;
    this.controlLibraryControlDialogFragmentShowPickerControlDialog = controlLibraryControlDialogFragmentShowPickerControlDialog;
    this.controlLibraryControlDialogFragmentShowWheelControlDialog = controlLibraryControlDialogFragmentShowWheelControlDialog;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that was checked and cast in bind; the buttons are reached
    // through the fields, not through this view.
    return rootView;
  }

  @NonNull
  public static ControlDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout_* attributes get no parent
    // LayoutParams to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; the false flag keeps the inflater from attaching, so
    // root is the ScrollView itself and not the parent.
    View root = inflater.inflate(R.layout.control_library_control_dialog_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    // bind runs after attaching, so if a button is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ControlDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // The label lets each failed lookup jump straight past the constructor call to the error path,
    // with id still holding the id that was being searched for.
    missingId: {
      // Lookups run in this order, so when several buttons are missing only the first in the
      // sequence is named; if both alarm_clock and quick_actions are absent, the message names
      // alarm_clock.
      id = R.id.control_library_control_dialog_fragment_alarm_clock;
      // The cast throws ClassCastException, not the missing-view exception, when a view exists
      // under this id but is not a TransparentEnumButton.
      TransparentEnumButton controlLibraryControlDialogFragmentAlarmClock = (TransparentEnumButton) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryControlDialogFragmentAlarmClock == null) {
        break missingId;
      }

      id = R.id.control_library_control_dialog_fragment_change_camera_image;
      TransparentEnumButton controlLibraryControlDialogFragmentChangeCameraImage = (TransparentEnumButton) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryControlDialogFragmentChangeCameraImage == null) {
        break missingId;
      }

      id = R.id.control_library_control_dialog_fragment_change_camera_image2;
      TransparentEnumButton controlLibraryControlDialogFragmentChangeCameraImage2 = (TransparentEnumButton) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryControlDialogFragmentChangeCameraImage2 == null) {
        break missingId;
      }

      id = R.id.control_library_control_dialog_fragment_fridge_content;
      TransparentEnumButton controlLibraryControlDialogFragmentFridgeContent = (TransparentEnumButton) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryControlDialogFragmentFridgeContent == null) {
        break missingId;
      }

      id = R.id.control_library_control_dialog_fragment_fridge_share_button;
      TransparentEnumButton controlLibraryControlDialogFragmentFridgeShareButton = (TransparentEnumButton) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryControlDialogFragmentFridgeShareButton == null) {
        break missingId;
      }

      id = R.id.control_library_control_dialog_fragment_inventory_list;
      TransparentEnumButton controlLibraryControlDialogFragmentInventoryList = (TransparentEnumButton) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryControlDialogFragmentInventoryList == null) {
        break missingId;
      }

      id = R.id.control_library_control_dialog_fragment_quick_actions;
      TransparentEnumButton controlLibraryControlDialogFragmentQuickActions = (TransparentEnumButton) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryControlDialogFragmentQuickActions == null) {
        break missingId;
      }

      id = R.id.control_library_control_dialog_fragment_show_edit_text_control_dialog;
      TransparentEnumButton controlLibraryControlDialogFragmentShowEditTextControlDialog = (TransparentEnumButton) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryControlDialogFragmentShowEditTextControlDialog == null) {
        break missingId;
      }

      id = R.id.control_library_control_dialog_fragment_show_lighting_brightness_control_dialog;
      TransparentEnumButton controlLibraryControlDialogFragmentShowLightingBrightnessControlDialog = (TransparentEnumButton) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryControlDialogFragmentShowLightingBrightnessControlDialog == null) {
        break missingId;
      }

      id = R.id.control_library_control_dialog_fragment_show_list_control_dialog;
      TransparentEnumButton controlLibraryControlDialogFragmentShowListControlDialog = (TransparentEnumButton) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryControlDialogFragmentShowListControlDialog == null) {
        break missingId;
      }

      id = R.id.control_library_control_dialog_fragment_show_picker_control_dialog;
      TransparentEnumButton controlLibraryControlDialogFragmentShowPickerControlDialog = (TransparentEnumButton) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryControlDialogFragmentShowPickerControlDialog == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all twelve ids resolved and the binding can be
      // built.
      id = R.id.control_library_control_dialog_fragment_show_wheel_control_dialog;
      TransparentEnumButton controlLibraryControlDialogFragmentShowWheelControlDialog = (TransparentEnumButton) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryControlDialogFragmentShowWheelControlDialog == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the tree came from a layout whose root is
      // not a ScrollView.
      return new ControlDialogBinding((ScrollView) rootView,
          controlLibraryControlDialogFragmentAlarmClock,
          controlLibraryControlDialogFragmentChangeCameraImage,
          controlLibraryControlDialogFragmentChangeCameraImage2,
          controlLibraryControlDialogFragmentFridgeContent,
          controlLibraryControlDialogFragmentFridgeShareButton,
          controlLibraryControlDialogFragmentInventoryList,
          controlLibraryControlDialogFragmentQuickActions,
          controlLibraryControlDialogFragmentShowEditTextControlDialog,
          controlLibraryControlDialogFragmentShowLightingBrightnessControlDialog,
          controlLibraryControlDialogFragmentShowListControlDialog,
          controlLibraryControlDialogFragmentShowPickerControlDialog,
          controlLibraryControlDialogFragmentShowWheelControlDialog);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // so the message says which entry the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced; it signals
    // a layout that lacks a required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

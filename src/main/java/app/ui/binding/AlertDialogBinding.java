/*
 * Holds typed references to the views of the alert dialog layout, whose root is a ScrollView.
 * Callers either inflate the layout through one of the two inflate methods, which both end in
 * bind, or pass an already inflated root straight to bind. bind resolves twelve required child
 * views by id under the root and hands them, with the root, to the private constructor, so every
 * public field is set once and is non-null. A missing child stops binding with a
 * NullPointerException naming the resource id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AlertDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Group applianceGroup;

  @NonNull
  public final ImageView applianceIcon;

  @NonNull
  public final TextView applianceTypeText;

  @NonNull
  public final TextView applianceVibText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextInputLayout editLayout;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  /**
   * Private, so instances come only from bind; it stores its arguments without checks and relies
   * on bind having verified each one.
   */
  private AlertDialogBinding(@NonNull ScrollView rootView, @NonNull Group applianceGroup,
      @NonNull ImageView applianceIcon, @NonNull TextView applianceTypeText,
      @NonNull TextView applianceVibText, @NonNull ConstraintLayout container,
      @NonNull TextView descriptionText, @NonNull TextInputLayout editLayout,
      @NonNull TextInputEditText editText, @NonNull TextView headerText,
      @NonNull ImageView imageView, @NonNull AppCompatButton primaryButton,
      @NonNull AppCompatButton secondaryButton) {
    this.rootView = rootView;
    this.applianceGroup = applianceGroup;
    this.applianceIcon = applianceIcon;
    this.applianceTypeText = applianceTypeText;
    this.applianceVibText = applianceVibText;
    this.container = container;
    this.descriptionText = descriptionText;
    this.editLayout = editLayout;
    this.editText = editText;
    this.headerText = headerText;
    this.imageView = imageView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the root's concrete type
   * without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root instead of
    // parent, which is what bind needs; a given parent is used only to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.alert_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.alertDialogApplianceGroup;
      Group applianceGroup = ViewBindings.findChildViewById(rootView, id);
      if (applianceGroup == null) {
        break missingId;
      }

      id = R.id.alertDialogApplianceIcon;
      ImageView applianceIcon = ViewBindings.findChildViewById(rootView, id);
      if (applianceIcon == null) {
        break missingId;
      }

      id = R.id.alertDialogApplianceTypeText;
      TextView applianceTypeText = ViewBindings.findChildViewById(rootView, id);
      if (applianceTypeText == null) {
        break missingId;
      }

      id = R.id.alertDialogApplianceVibText;
      TextView applianceVibText = ViewBindings.findChildViewById(rootView, id);
      if (applianceVibText == null) {
        break missingId;
      }

      id = R.id.alertDialogContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.alertDialogDescriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.alertDialogEditLayout;
      TextInputLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.alertDialogEditText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.alertDialogHeaderText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.alertDialogImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.alertDialogPrimaryButton;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.alertDialogSecondaryButton;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeeded, so a root that lacks a child
      // reports the missing id even if it is also not a ScrollView; otherwise a wrong root type
      // throws ClassCastException here.
      return new AlertDialogBinding((ScrollView) rootView, applianceGroup, applianceIcon,
          applianceTypeText, applianceVibText, container, descriptionText, editLayout, editText,
          headerText, imageView, primaryButton, secondaryButton);
    }
    // Reached only through a break, so id still holds the one whose lookup returned null. For
    // example, if editText is absent, the search stops at R.id.alertDialogEditText,
    // getResourceName turns it into its package:type/entry name, and headerText and the later
    // views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

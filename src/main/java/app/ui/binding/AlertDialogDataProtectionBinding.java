/*
 * Gives typed access to the views of one dialog layout: a LinearLayout root holding a header, a
 * description, a hyperlink text and two buttons. Both inflate overloads create the layout without
 * attaching it, add it to a parent only on request, and hand the new root to bind. Instances are
 * built only in bind. It looks each child up by id in a fixed order and throws on the first one
 * missing, so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class AlertDialogDataProtectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView hyperlinkText;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  private AlertDialogDataProtectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogLayout, @NonNull TextView descriptionText,
      @NonNull TextView headerText, @NonNull TextView hyperlinkText,
      @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.descriptionText = descriptionText;
    this.headerText = headerText;
    this.hyperlinkText = hyperlinkText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogDataProtectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the returned root has no parent and gets
    // no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogDataProtectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses parent only for layout params and the
    // view is added below instead. Calling with attachToParent true and a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.alert_dialog_data_protection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogDataProtectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root itself becomes dialogLayout. A root that is not a LinearLayout throws
      // ClassCastException here, before any child lookup runs.
      LinearLayout dialogLayout = (LinearLayout) rootView;

      id = R.id.alertDialogDescriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.alertDialogHeaderText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.alertDialogHyperlink;
      TextView hyperlinkText = ViewBindings.findChildViewById(rootView, id);
      if (hyperlinkText == null) {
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

      return new AlertDialogDataProtectionBinding((LinearLayout) rootView, dialogLayout,
          descriptionText, headerText, hyperlinkText, primaryButton, secondaryButton);
    }
    // Reached only through a break, with id holding the lookup that failed. For example, a missing
    // header gives a name of the form package:id/alertDialogHeaderText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

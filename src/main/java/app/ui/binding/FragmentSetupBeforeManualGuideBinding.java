/*
 * Binds the fragment_setup_before_manual_guide layout, a ConstraintLayout holding a title, a
 * description, an image and two buttons. inflate creates the tree and passes its root to bind,
 * which finds the five children in order and builds the binding only if all are present; otherwise
 * it throws with the resource name of the first one missing.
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

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding object for views in the R.layout.fragment_setup_before_manual_guide layout.
 */
public final class FragmentSetupBeforeManualGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton setupContinueButton;

  @NonNull
  public final TextView setupDescription;

  @NonNull
  public final AppCompatButton setupDontHaveButton;

  @NonNull
  public final ImageView setupImage;

  @NonNull
  public final TextView setupTitle;

  private FragmentSetupBeforeManualGuideBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton setupContinueButton, @NonNull TextView setupDescription,
      @NonNull AppCompatButton setupDontHaveButton, @NonNull ImageView setupImage,
      @NonNull TextView setupTitle) {
    this.root = root;
    this.setupContinueButton = setupContinueButton;
    this.setupDescription = setupDescription;
    this.setupDontHaveButton = setupDontHaveButton;
    this.setupImage = setupImage;
    this.setupTitle = setupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSetupBeforeManualGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupBeforeManualGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the ConstraintLayout
    // root; with attachToParent true the root is then added to parent by hand, which needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.fragment_setup_before_manual_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupBeforeManualGuideBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order continue button, description, don't-have button, image, title; if
    // only the image is absent, three checks pass, id is left at setupBeforeManualGuideImage and
    // the title is never searched.
    missingId: {
      id = R.id.setupBeforeManualGuideContinueButton;
      // The result is cast to AppCompatButton on assignment, so a view with this id of another
      // class fails with a ClassCastException rather than with the missing-view error.
      AppCompatButton setupContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (setupContinueButton == null) {
        break missingId;
      }

      id = R.id.setupBeforeManualGuideDescription;
      TextView setupDescription = ViewBindings.findChildViewById(rootView, id);
      if (setupDescription == null) {
        break missingId;
      }

      id = R.id.setupBeforeManualGuideDontHaveButton;
      AppCompatButton setupDontHaveButton = ViewBindings.findChildViewById(rootView, id);
      if (setupDontHaveButton == null) {
        break missingId;
      }

      id = R.id.setupBeforeManualGuideImage;
      ImageView setupImage = ViewBindings.findChildViewById(rootView, id);
      if (setupImage == null) {
        break missingId;
      }

      id = R.id.setupBeforeManualGuideTitle;
      TextView setupTitle = ViewBindings.findChildViewById(rootView, id);
      if (setupTitle == null) {
        break missingId;
      }

      // Reaching this line means all five lookups returned non-null views, which is what makes the
      // constructor's non-null annotations hold.
      return new FragmentSetupBeforeManualGuideBinding((ConstraintLayout) rootView,
          setupContinueButton, setupDescription, setupDontHaveButton, setupImage, setupTitle);
    }
    // The message uses the resource name of the id left by the last lookup, which is the first
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

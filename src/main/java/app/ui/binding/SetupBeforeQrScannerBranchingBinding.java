/*
 * Holds typed references to the ConstraintLayout root of
 * fragment_setup_before_qr_scanner_branching and its four children: a button, two text views and a
 * Lottie animation view. inflate creates the tree and bind resolves each child by id in a fixed
 * order. bind returns a filled instance or throws a NullPointerException naming the first id it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SetupBeforeQrScannerBranchingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final LottieAnimationView image;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, so every field is non-null once an instance exists.
   */
  private SetupBeforeQrScannerBranchingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton continueButton, @NonNull TextView description,
      @NonNull LottieAnimationView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupBeforeQrScannerBranchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupBeforeQrScannerBranchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies the root's layout params. Attaching waits for the check below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setup_before_qr_scanner_branching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupBeforeQrScannerBranchingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Here the root is cast only at the return. A root that is not a ConstraintLayout therefore
    // throws ClassCastException only after all four children have been found.
    missingId: {
      id = R.id.setupBeforeQrScannerBranchingContinue;
      // The view under this id must be an AppCompatButton or a subclass, or the cast throws
      // ClassCastException.
      AppCompatButton continueButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.setupBeforeQrScannerBranchingDescription;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.setupBeforeQrScannerBranchingImage;
      LottieAnimationView image = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.setupBeforeQrScannerBranchingTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SetupBeforeQrScannerBranchingBinding((ConstraintLayout) rootView, continueButton,
          description, image, title);
    }
    // For example, if only the title is missing, the message ends with the full resource name of
    // setupBeforeQrScannerBranchingTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_setup_qr_scanner_branching layout to nine typed child views. These are three
 * text views, two LottieAnimationViews, two buttons, a ConstraintLayout Group and a plain View.
 * inflate builds the tree and hands its root to bind. bind finds every child by ID and constructs
 * the binding only if all are present; otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.telvivel.welvirix.android.release.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSetupQrScannerBranchingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final LottieAnimationView image;

  @NonNull
  public final AppCompatButton noGuideButton;

  /**
   * A ConstraintLayout Group sets visibility for the views it references in the layout as one
   * unit. This class only holds the reference and never changes any visibility itself.
   */
  @NonNull
  public final Group progressGroup;

  @NonNull
  public final LottieAnimationView progressIcon;

  /**
   * Typed only as View, so only generic View operations are available on it.
   */
  @NonNull
  public final View progressShadow;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final AppCompatButton scanButton;

  @NonNull
  public final TextView title;

  private FragmentSetupQrScannerBranchingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull LottieAnimationView image,
      @NonNull AppCompatButton noGuideButton, @NonNull Group progressGroup,
      @NonNull LottieAnimationView progressIcon, @NonNull View progressShadow,
      @NonNull TextView progressText, @NonNull AppCompatButton scanButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.noGuideButton = noGuideButton;
    this.progressGroup = progressGroup;
    this.progressIcon = progressIcon;
    this.progressShadow = progressShadow;
    this.progressText = progressText;
    this.scanButton = scanButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupQrScannerBranchingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the result is never added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupQrScannerBranchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the view passed to bind is the layout root. Any attaching
    // is then done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setup_qr_scanner_branching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupQrScannerBranchingBinding bind(@NonNull View rootView) {
    int id;
    // Children are resolved in the order shown. If several are missing, the exception reports only
    // the earliest; for example, with both buttons absent it names the noGuideButton ID.
    missingId: {
      id = R.id.setupQrScannerBranchingDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.setupQrScannerBranchingImage;
      LottieAnimationView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.setupQrScannerBranchingNoGuideButton;
      AppCompatButton noGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (noGuideButton == null) {
        break missingId;
      }

      id = R.id.setupQrScannerBranchingProgressGroup;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.setupQrScannerBranchingProgressIcon;
      LottieAnimationView progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.setupQrScannerBranchingProgressShadow;
      View progressShadow = ViewBindings.findChildViewById(rootView, id);
      if (progressShadow == null) {
        break missingId;
      }

      id = R.id.setupQrScannerBranchingProgressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.setupQrScannerBranchingScanButton;
      AppCompatButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.setupQrScannerBranchingTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new FragmentSetupQrScannerBranchingBinding((ConstraintLayout) rootView, description,
          image, noGuideButton, progressGroup, progressIcon, progressShadow, progressText,
          scanButton, title);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    // getResourceName turns it into the full resource name that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

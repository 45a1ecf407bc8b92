/*
 * Wraps the inflated appliance onboarding layout in a holder whose final fields point at its
 * thirteen required child views, plus the ConstraintLayout root. An instance is made in one of two
 * ways: inflate builds the layout and hands its root to bind, or a caller passes an already
 * inflated root straight to bind. bind finds each child by resource id, and the private
 * constructor only stores what bind found. No field changes after construction, so one instance
 * stays tied to one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.NonSwipableViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ApplianceOnboardingFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and reached only through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton errorButton;

  @NonNull
  public final TextView errorDescription;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references together. Holding
   * it lets callers show or hide the whole error block with one call instead of touching each
   * error view.
   */
  @NonNull
  public final Group errorGroup;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final View errorOverlay;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final NonSwipableViewPager pager;

  @NonNull
  public final AppCompatButton previousButton;

  @NonNull
  public final LottieAnimationView progressAnimation;

  /**
   * A second Group, used the same way for the views it references, separately from the error
   * group.
   */
  @NonNull
  public final Group progressAnimationGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View progressOverlay;

  /**
   * Found by the id homeApplianceOnBoardingSettingErrorTitle, not by an id that matches the field
   * name. Searching the layout for "textView" will not lead to this view.
   */
  @NonNull
  public final TextView textView;

  /**
   * Private, so the only instances are those from bind, where every argument has already been
   * checked non-null. Each parameter is stored unchanged in the field of the same name.
   */
  private ApplianceOnboardingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton errorButton, @NonNull TextView errorDescription,
      @NonNull Group errorGroup, @NonNull ImageView errorImage, @NonNull View errorOverlay,
      @NonNull AppCompatButton nextButton, @NonNull NonSwipableViewPager pager,
      @NonNull AppCompatButton previousButton, @NonNull LottieAnimationView progressAnimation,
      @NonNull Group progressAnimationGroup, @NonNull ProgressBar progressBar,
      @NonNull View progressOverlay, @NonNull TextView textView) {
    this.rootView = rootView;
    this.errorButton = errorButton;
    this.errorDescription = errorDescription;
    this.errorGroup = errorGroup;
    this.errorImage = errorImage;
    this.errorOverlay = errorOverlay;
    this.nextButton = nextButton;
    this.pager = pager;
    this.previousButton = previousButton;
    this.progressAnimation = progressAnimation;
    this.progressAnimationGroup = progressAnimationGroup;
    this.progressBar = progressBar;
    this.progressOverlay = progressOverlay;
    this.textView = textView;
  }

  /**
   * Returns the exact object that was passed to bind, typed as ConstraintLayout so callers can use
   * its API without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step assigns id before its lookup, so when a check fails and breaks out of the labelled
   * block, id still holds the id of the missing view. Lookups run in field order and stop at the
   * first miss. For example, if the error button is found but the description is absent, the
   * exception names the description id and the other eleven ids are never searched. The final cast
   * to ConstraintLayout throws ClassCastException if bind is given a root of another type.
   */
  @NonNull
  public static ApplianceOnboardingFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.fragmentApplianceOnboardingErrorButton;
      AppCompatButton errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceOnboardingErrorDescription;
      TextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceOnboardingErrorGroup;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceOnboardingErrorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceOnboardingErrorOverlay;
      View errorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (errorOverlay == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceOnboardingNextButton;
      AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceOnboardingPager;
      NonSwipableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceOnboardingPreviousButton;
      AppCompatButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceOnboardingProgressAnimation;
      LottieAnimationView progressAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimation == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceOnboardingProgressAnimationGroup;
      Group progressAnimationGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimationGroup == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceOnboardingProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceOnboardingProgressOverlay;
      View progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.homeApplianceOnBoardingSettingErrorTitle;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ApplianceOnboardingFragmentBinding((ConstraintLayout) rootView, errorButton,
          errorDescription, errorGroup, errorImage, errorOverlay, nextButton, pager,
          previousButton, progressAnimation, progressAnimationGroup, progressBar, progressOverlay,
          textView);
    }
    // Converts the numeric id into its full package:type/entry resource name, so the message names
    // the view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * No parent is passed, so the root gets no LayoutParams from a container and nothing is
   * attached.
   */
  @NonNull
  public static ApplianceOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so it only supplies LayoutParams and
   * the inflater returns the layout root rather than the parent. Attaching is done here with
   * addView instead, which keeps bind receiving the root in both cases. If attachToParent is true,
   * parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ApplianceOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_appliance_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the onboarding transition layout, whose root is a MotionLayout, to a holder exposing a
 * centre Guideline and a TextView. inflate builds the layout and delegates to bind. bind finds the
 * guideline first and then the text view, and throws naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;

import com.telvivel.welvirix.android.release.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OnboardingTransitionFragmentBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * A Guideline is an invisible ConstraintLayout helper that other views are positioned against.
   * Holding it lets code read or move the anchor those views follow.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final TextView textView;

  private OnboardingTransitionFragmentBinding(@NonNull MotionLayout rootView,
      @NonNull Guideline centerGuideline, @NonNull TextView textView) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.textView = textView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Two lookups in order: the guideline, then the text view. If both are missing, only
   * R.id.centerGuideline is reported, because the first break ends the search. The cast to
   * MotionLayout throws ClassCastException for a root of another type.
   */
  @NonNull
  public static OnboardingTransitionFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new OnboardingTransitionFragmentBinding((MotionLayout) rootView, centerGuideline,
          textView);
    }
    // Converts the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OnboardingTransitionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToRoot false, the inflater returns the layout root and uses parent only for
   * LayoutParams. addView attaches it when requested, which needs a non-null parent.
   */
  @NonNull
  public static OnboardingTransitionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds R.layout.fragment_onboarding_steps, whose root is a ConstraintLayout, and exposes six of
 * its children, including a ViewPager2 and a PageControlIndicator, as final fields. Either inflate
 * overload builds the tree and calls bind, which resolves the six children in order and constructs
 * the binding only when all are present. The first missing child ends binding with a
 * NullPointerException naming its id, so callers never see a half-filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.PageControlIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OnboardingStepsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both outline views are kept as plain View, so bind takes them from findChildViewById without a
   * cast.
   */
  @NonNull
  public final View fragmentOnboardingLeftOutline;

  @NonNull
  public final View fragmentOnboardingRightOutline;

  /**
   * A Guideline is a ConstraintLayout positioning aid but is bound by id like the others; bind
   * still fails if it is absent.
   */
  @NonNull
  public final Guideline fragmentOnboardingStepsGuideline;

  @NonNull
  public final AppCompatButton fragmentOnboardingStepsNextButton;

  @NonNull
  public final PageControlIndicator fragmentOnboardingStepsPageControlIndicator;

  /**
   * Bound as found; nothing here sets an adapter on the pager or links it to the indicator.
   */
  @NonNull
  public final ViewPager2 fragmentOnboardingStepsViewPager;

  /**
   * Only bind reaches this constructor, after all six references passed their null checks.
   */
  private OnboardingStepsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fragmentOnboardingLeftOutline, @NonNull View fragmentOnboardingRightOutline,
      @NonNull Guideline fragmentOnboardingStepsGuideline,
      @NonNull AppCompatButton fragmentOnboardingStepsNextButton,
      @NonNull PageControlIndicator fragmentOnboardingStepsPageControlIndicator,
      @NonNull ViewPager2 fragmentOnboardingStepsViewPager) {
    this.rootView = rootView;
    this.fragmentOnboardingLeftOutline = fragmentOnboardingLeftOutline;
    this.fragmentOnboardingRightOutline = fragmentOnboardingRightOutline;
    this.fragmentOnboardingStepsGuideline = fragmentOnboardingStepsGuideline;
    this.fragmentOnboardingStepsNextButton = fragmentOnboardingStepsNextButton;
    this.fragmentOnboardingStepsPageControlIndicator = fragmentOnboardingStepsPageControlIndicator;
    this.fragmentOnboardingStepsViewPager = fragmentOnboardingStepsViewPager;
  }

  /**
   * Narrows ViewBinding.getRoot to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the new root and not the parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_steps, parent, false);
    // The parent argument must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingStepsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its id.
    int id;
    // A failed lookup breaks to the lines after this block with id naming the missing view.
    missingId: {
      id = R.id.fragmentOnboardingLeftOutline;
      View fragmentOnboardingLeftOutline = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnboardingLeftOutline == null) {
        break missingId;
      }

      id = R.id.fragmentOnboardingRightOutline;
      View fragmentOnboardingRightOutline = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnboardingRightOutline == null) {
        break missingId;
      }

      id = R.id.fragmentOnboardingStepsGuideline;
      // A view of another class at this id fails the cast with ClassCastException instead of
      // reaching the null check; casting null itself passes.
      Guideline fragmentOnboardingStepsGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnboardingStepsGuideline == null) {
        break missingId;
      }

      id = R.id.fragmentOnboardingStepsNextButton;
      AppCompatButton fragmentOnboardingStepsNextButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnboardingStepsNextButton == null) {
        break missingId;
      }

      id = R.id.fragmentOnboardingStepsPageControlIndicator;
      PageControlIndicator fragmentOnboardingStepsPageControlIndicator = (PageControlIndicator) ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnboardingStepsPageControlIndicator == null) {
        break missingId;
      }

      id = R.id.fragmentOnboardingStepsViewPager;
      ViewPager2 fragmentOnboardingStepsViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnboardingStepsViewPager == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout for this cast to succeed.
      return new OnboardingStepsBinding((ConstraintLayout) rootView,
          fragmentOnboardingLeftOutline, fragmentOnboardingRightOutline,
          fragmentOnboardingStepsGuideline, fragmentOnboardingStepsNextButton,
          fragmentOnboardingStepsPageControlIndicator, fragmentOnboardingStepsViewPager);
    }
    // getResourceName gives a "package:type/name" string; only the first missing id in lookup
    // order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the swipeable_keyvisual_pager layout: a ConstraintLayout root with a guideline, a plain
 * alignment view, a page indicator and a recycler view. inflate creates the layout and forwards
 * its root to bind. bind finds the four children by id in order and throws a NullPointerException
 * naming the first one that is missing. The fields never change once the object is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.PageControlIndicator;

public final class SwipeableKeyvisualPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a ConstraintLayout helper that only marks a position for constraints; it is
   * looked up by id like any child.
   */
  @NonNull
  public final Guideline bottomGuide;

  /**
   * Plain View, so any widget class under this id is accepted.
   */
  @NonNull
  public final View brandLogoAlignmentHelper;

  @NonNull
  public final PageControlIndicator pageIndicator;

  /**
   * Found under R.id.swipeable_keyVisual_recylerview; the field name and the id are independent,
   * so renaming one leaves the other unchanged.
   */
  @NonNull
  public final RecyclerView keyVisualRecycler;

  private SwipeableKeyvisualPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuide, @NonNull View brandLogoAlignmentHelper,
      @NonNull PageControlIndicator pageIndicator, @NonNull RecyclerView keyVisualRecycler) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.brandLogoAlignmentHelper = brandLogoAlignmentHelper;
    this.pageIndicator = pageIndicator;
    this.keyVisualRecycler = keyVisualRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeableKeyvisualPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeableKeyvisualPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attachToParent true requires a non-null parent, or addView
    // throws.
    View root = inflater.inflate(R.layout.swipeable_keyvisual_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeableKeyvisualPagerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception can name the missing view.
    int id;
    // Example: if only the recycler is missing, the first three lookups pass, id ends as
    // R.id.swipeable_keyVisual_recylerview, and the message names that view.
    missingId: {
      id = R.id.fragment_appliances_keyVisual_bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.fragment_appliances_keyVisual_brand_logo_alignment_helper;
      View brandLogoAlignmentHelper = ViewBindings.findChildViewById(rootView, id);
      if (brandLogoAlignmentHelper == null) {
        break missingId;
      }

      id = R.id.fragment_appliances_keyVisual_pageIndicator;
      PageControlIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.swipeable_keyVisual_recylerview;
      RecyclerView keyVisualRecycler = ViewBindings.findChildViewById(rootView, id);
      if (keyVisualRecycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new SwipeableKeyvisualPagerBinding((ConstraintLayout) rootView, bottomGuide,
          brandLogoAlignmentHelper, pageIndicator, keyVisualRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

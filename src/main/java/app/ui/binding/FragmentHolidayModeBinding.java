/*
 * Binds the fragment_holiday_mode layout to typed fields for six child views, among them a
 * ViewPager and a PageControlIndicator. inflate creates the tree from the layout resource and
 * forwards its root to bind. bind resolves all six children by ID in a fixed order and only then
 * builds the binding through the private constructor. If any child is missing, no binding is
 * created and a NullPointerException names the missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.PageControlIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHolidayModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activeImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final IconTextView infoBox;

  /**
   * Bound as a field separate from the ViewPager. Nothing in this class connects the indicator to
   * the pager, so any link between them is up to the caller.
   */
  @NonNull
  public final PageControlIndicator introductionPageControlIndicator;

  @NonNull
  public final ViewPager introductionViewPager;

  @NonNull
  public final AppCompatButton startStopButton;

  private FragmentHolidayModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activeImage, @NonNull TextView description,
      @NonNull IconTextView infoBox,
      @NonNull PageControlIndicator introductionPageControlIndicator,
      @NonNull ViewPager introductionViewPager, @NonNull AppCompatButton startStopButton) {
    this.rootView = rootView;
    this.activeImage = activeImage;
    this.description = description;
    this.infoBox = infoBox;
    this.introductionPageControlIndicator = introductionPageControlIndicator;
    this.introductionViewPager = introductionViewPager;
    this.startStopButton = startStopButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHolidayModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHolidayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the value passed to bind is the layout root. When
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_holiday_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHolidayModeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first one that returns null breaks out of this block, so
    // later views are never searched and the exception names only that first missing ID.
    missingId: {
      id = R.id.holidayModeActiveImage;
      ImageView activeImage = ViewBindings.findChildViewById(rootView, id);
      if (activeImage == null) {
        break missingId;
      }

      id = R.id.holidayModeDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.holidayModeInfoBox;
      IconTextView infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.holidayModeIntroductionPageControlIndicator;
      PageControlIndicator introductionPageControlIndicator = ViewBindings.findChildViewById(rootView, id);
      if (introductionPageControlIndicator == null) {
        break missingId;
      }

      id = R.id.holidayModeIntroductionViewPager;
      ViewPager introductionViewPager = ViewBindings.findChildViewById(rootView, id);
      if (introductionViewPager == null) {
        break missingId;
      }

      id = R.id.holidayModeStartStopButton;
      AppCompatButton startStopButton = ViewBindings.findChildViewById(rootView, id);
      if (startStopButton == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new FragmentHolidayModeBinding((ConstraintLayout) rootView, activeImage, description,
          infoBox, introductionPageControlIndicator, introductionViewPager, startStopButton);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, looking it
    // up in the root view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

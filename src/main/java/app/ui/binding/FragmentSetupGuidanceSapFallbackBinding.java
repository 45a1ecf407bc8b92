/*
 * Binds the setup guidance fallback layout, whose root is a LinearLayout, to five views: two
 * ExplanationItemsView instances, a continue button, an image and a title. inflate builds the
 * layout and passes its root to bind. bind finds each child by id in a fixed order, throws a
 * NullPointerException naming the first missing id, and otherwise casts the root to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ExplanationItemsView;

public final class FragmentSetupGuidanceSapFallbackBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns that type and callers can use its methods without a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bottom and top are two instances of the same view type, told apart only by their ids.
   */
  @NonNull
  public final ExplanationItemsView explanationItemsViewBottom;

  @NonNull
  public final ExplanationItemsView explanationItemsViewTop;

  @NonNull
  public final AppCompatButton guidanceFallbackContinueButton;

  @NonNull
  public final ImageView sapFallbackImage;

  @NonNull
  public final TextView sapFallbackTitle;

  private FragmentSetupGuidanceSapFallbackBinding(@NonNull LinearLayout rootView,
      @NonNull ExplanationItemsView explanationItemsViewBottom,
      @NonNull ExplanationItemsView explanationItemsViewTop,
      @NonNull AppCompatButton guidanceFallbackContinueButton, @NonNull ImageView sapFallbackImage,
      @NonNull TextView sapFallbackTitle) {
    this.rootView = rootView;
    this.explanationItemsViewBottom = explanationItemsViewBottom;
    this.explanationItemsViewTop = explanationItemsViewTop;
    this.guidanceFallbackContinueButton = guidanceFallbackContinueButton;
    this.sapFallbackImage = sapFallbackImage;
    this.sapFallbackTitle = sapFallbackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupGuidanceSapFallbackBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form leaves the root without a parent and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupGuidanceSapFallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflated root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_setup_guidance_sap_fallback, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupGuidanceSapFallbackBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // If both explanation views are missing, the error names the bottom one, since it is looked
      // up first.
      id = R.id.explanationItemsViewBottom;
      ExplanationItemsView explanationItemsViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (explanationItemsViewBottom == null) {
        break missingId;
      }

      id = R.id.explanationItemsViewTop;
      ExplanationItemsView explanationItemsViewTop = ViewBindings.findChildViewById(rootView, id);
      if (explanationItemsViewTop == null) {
        break missingId;
      }

      id = R.id.guidanceFallbackContinueButton;
      AppCompatButton guidanceFallbackContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (guidanceFallbackContinueButton == null) {
        break missingId;
      }

      id = R.id.sapFallbackImage;
      ImageView sapFallbackImage = ViewBindings.findChildViewById(rootView, id);
      if (sapFallbackImage == null) {
        break missingId;
      }

      id = R.id.sapFallbackTitle;
      TextView sapFallbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (sapFallbackTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast with ClassCastException, after all
      // five children were found.
      return new FragmentSetupGuidanceSapFallbackBinding((LinearLayout) rootView,
          explanationItemsViewBottom, explanationItemsViewTop, guidanceFallbackContinueButton,
          sapFallbackImage, sapFallbackTitle);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

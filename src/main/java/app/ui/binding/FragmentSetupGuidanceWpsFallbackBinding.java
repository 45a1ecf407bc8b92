/*
 * Binds the WPS-fallback setup guidance layout, whose root is the app's ScrollView wrapping nine
 * required children. These include two Groups, three IconTextViews, an image and an inner
 * ConstraintLayout. inflate creates the view and hands it to bind, which looks each child up by id
 * in a fixed order. Only if all nine are found is the root cast to ScrollView and the binding
 * built. Otherwise the first missing id is reported by name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.ScrollView;

public final class FragmentSetupGuidanceWpsFallbackBinding implements ViewBinding {
  /**
   * The root is typed as the ScrollView from the app's widgets package, so getRoot returns that
   * class. The cast in bind fails for any other root type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final Group fallbackGroup;

  @NonNull
  public final Group hintsGroup;

  /**
   * The three IconTextView fields drop the iconTextView prefix of their ids, so hintPairing is
   * looked up as iconTextViewHintPairing.
   */
  @NonNull
  public final IconTextView hintPairing;

  @NonNull
  public final IconTextView hintRestart;

  @NonNull
  public final IconTextView warning;

  @NonNull
  public final ImageView wpsFallbackImage;

  /**
   * Found by id beneath the root like the other children. findChildViewById searches the subtree
   * of each direct child of the root, so nesting depth does not affect the lookup.
   */
  @NonNull
  public final ConstraintLayout wpsFallbackLayout;

  @NonNull
  public final TextView wpsFallbackTitle;

  private FragmentSetupGuidanceWpsFallbackBinding(@NonNull ScrollView rootView,
      @NonNull TextView descriptionTextView, @NonNull Group fallbackGroup,
      @NonNull Group hintsGroup, @NonNull IconTextView hintPairing,
      @NonNull IconTextView hintRestart, @NonNull IconTextView warning,
      @NonNull ImageView wpsFallbackImage, @NonNull ConstraintLayout wpsFallbackLayout,
      @NonNull TextView wpsFallbackTitle) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.fallbackGroup = fallbackGroup;
    this.hintsGroup = hintsGroup;
    this.hintPairing = hintPairing;
    this.hintRestart = hintRestart;
    this.warning = warning;
    this.wpsFallbackImage = wpsFallbackImage;
    this.wpsFallbackLayout = wpsFallbackLayout;
    this.wpsFallbackTitle = wpsFallbackTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupGuidanceWpsFallbackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupGuidanceWpsFallbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; root stays the inflated ScrollView. Attaching
    // by hand requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setup_guidance_wps_fallback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupGuidanceWpsFallbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null from any lookup breaks here with id still set. For example, if fallbackGroup is
    // missing, id stays at R.id.fallbackGroup, and hintsGroup and the later children are not
    // searched.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.fallbackGroup;
      Group fallbackGroup = ViewBindings.findChildViewById(rootView, id);
      if (fallbackGroup == null) {
        break missingId;
      }

      id = R.id.hintsGroup;
      Group hintsGroup = ViewBindings.findChildViewById(rootView, id);
      if (hintsGroup == null) {
        break missingId;
      }

      id = R.id.iconTextViewHintPairing;
      IconTextView hintPairing = ViewBindings.findChildViewById(rootView, id);
      if (hintPairing == null) {
        break missingId;
      }

      id = R.id.iconTextViewHintRestart;
      IconTextView hintRestart = ViewBindings.findChildViewById(rootView, id);
      if (hintRestart == null) {
        break missingId;
      }

      id = R.id.iconTextViewWarning;
      IconTextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The last three ids are snake_case with a setup_ prefix, unlike the camelCase ids above.
      // Their field names drop the setup_ and layout suffix parts.
      id = R.id.setup_wps_fallback_image;
      ImageView wpsFallbackImage = ViewBindings.findChildViewById(rootView, id);
      if (wpsFallbackImage == null) {
        break missingId;
      }

      id = R.id.setup_wps_fallback_layout;
      ConstraintLayout wpsFallbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (wpsFallbackLayout == null) {
        break missingId;
      }

      id = R.id.setup_wps_fallback_title_label;
      TextView wpsFallbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (wpsFallbackTitle == null) {
        break missingId;
      }

      return new FragmentSetupGuidanceWpsFallbackBinding((ScrollView) rootView, descriptionTextView,
          fallbackGroup, hintsGroup, hintPairing, hintRestart, warning, wpsFallbackImage,
          wpsFallbackLayout, wpsFallbackTitle);
    }
    // Only a break reaches this point, so id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

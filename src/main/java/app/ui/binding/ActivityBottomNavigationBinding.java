/*
 * Binds the views of the activity_bottom_navigation layout to typed final fields, so callers reach
 * them without repeated lookups. The two inflate overloads inflate the layout and hand its root to
 * bind, and bind can also be called directly on a tree inflated elsewhere. bind looks up each
 * required child by ID in a fixed order, stops at the first one not found and throws with that
 * ID's resource name; otherwise it builds an instance whose fields are all final. The
 * contentLayout field and the root returned by getRoot() are the same ConstraintLayout object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.ciammigrationcard.view.CiamMigrationCard;
import com.telvivel.welvirix.app.ui2019.widgets.hintview.ActivityHintView;
import com.telvivel.welvirix.app.widgets.PlatformIndicatorLabel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBottomNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlatformIndicatorLabel backendIndicator;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CiamMigrationCard ciamMigrationCard;

  @NonNull
  public final FrameLayout ciamMigrationOverlay;

  @NonNull
  public final AppCompatImageView greetingBackground;

  @NonNull
  public final FrameLayout greetingBackgroundContainer;

  @NonNull
  public final BottomNavigationView navigationView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final ActivityHintView overlayView;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final Group progressBarGroup;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after every lookup has passed its null check.
   */
  private ActivityBottomNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlatformIndicatorLabel backendIndicator, @NonNull ConstraintLayout contentLayout,
      @NonNull CiamMigrationCard ciamMigrationCard, @NonNull FrameLayout ciamMigrationOverlay,
      @NonNull AppCompatImageView greetingBackground,
      @NonNull FrameLayout greetingBackgroundContainer,
      @NonNull BottomNavigationView navigationView, @NonNull FragmentContainerView navHostFragment,
      @NonNull ActivityHintView overlayView, @NonNull ProgressBar progressBar1,
      @NonNull ProgressBar progressBar2, @NonNull ProgressBar progressBar3,
      @NonNull Group progressBarGroup, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backendIndicator = backendIndicator;
    this.contentLayout = contentLayout;
    this.ciamMigrationCard = ciamMigrationCard;
    this.ciamMigrationOverlay = ciamMigrationOverlay;
    this.greetingBackground = greetingBackground;
    this.greetingBackgroundContainer = greetingBackgroundContainer;
    this.navigationView = navigationView;
    this.navHostFragment = navHostFragment;
    this.overlayView = overlayView;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
    this.progressBar3 = progressBar3;
    this.progressBarGroup = progressBarGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and with no layout params from a parent;
    // the caller must place getRoot() into a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type while still returning the layout's own root, which bind needs; with true the
    // inflater would return parent instead.
    View root = inflater.inflate(R.layout.activity_bottom_navigation, parent, false);
    if (attachToParent) {
      // Despite @Nullable, parent must be non-null when attachToParent is true, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind throws if any required view is missing, so a layout edit that drops one of these IDs
    // fails here, at inflate time.
    return bind(root);
  }

  @NonNull
  public static ActivityBottomNavigationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // The lookups run in this order, not in field order, so when several views are missing only
    // the first one in this sequence is reported.
    missingId: {
      id = R.id.bottomNavigationBackendIndicator;
      // findChildViewById returns a generic type, so a view that has this ID but is of another
      // class throws ClassCastException at this assignment instead of reaching the missing-ID
      // error.
      PlatformIndicatorLabel backendIndicator = ViewBindings.findChildViewById(rootView, id);
      if (backendIndicator == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_ciam_migration_card;
      CiamMigrationCard ciamMigrationCard = ViewBindings.findChildViewById(rootView, id);
      if (ciamMigrationCard == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_ciam_migration_overlay;
      FrameLayout ciamMigrationOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ciamMigrationOverlay == null) {
        break missingId;
      }

      id = R.id.bottomNavigationGreetingBackground;
      AppCompatImageView greetingBackground = ViewBindings.findChildViewById(rootView, id);
      if (greetingBackground == null) {
        break missingId;
      }

      id = R.id.bottomNavigationGreetingBackgroundContainer;
      FrameLayout greetingBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (greetingBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_overlay_view;
      ActivityHintView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because the lookup covers only the root's
      // descendants. Since this cast sits between lookups, a root that is not a ConstraintLayout
      // throws ClassCastException before any later missing ID is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.main_nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.mainViewProgressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.mainViewProgressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.mainViewProgressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.mainViewProgressBarGroup;
      Group progressBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressBarGroup == null) {
        break missingId;
      }

      id = R.id.navigationView;
      BottomNavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      // All thirteen lookups succeeded; the root is cast again for the private rootView field,
      // giving the same object already stored as contentLayout.
      return new ActivityBottomNavigationBinding((ConstraintLayout) rootView, backendIndicator,
          contentLayout, ciamMigrationCard, ciamMigrationOverlay, greetingBackground,
          greetingBackgroundContainer, navigationView, navHostFragment, overlayView, progressBar1,
          progressBar2, progressBar3, progressBarGroup, toolbar);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the message; it
    // throws Resources.NotFoundException if the ID is not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException, so a caller never receives a binding in which
    // a @NonNull view field is null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the refrigeration contents layout to typed fields. inflate turns the layout resource into
 * a view tree and passes its root to bind. bind resolves seven children by ID: a camera image, a
 * historical slider, a no-content image, a notification list, a page indicator, a progress bar, a
 * round floating action button and a scroll view. A missing child stops bind with an exception
 * naming it. contentsLayout is not looked up at all; it is the root itself, so root and
 * contentsLayout always refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hclocalnotifications.views.NotificationRecyclerView;
import com.telvivel.welvirix.app.widgets.MiriVelHistoricalSlider;
import com.telvivel.welvirix.app.widgets.MiriVelSingleImage;
import com.telvivel.welvirix.app.widgets.PageControlIndicator;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentApplianceRefrigerationContentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MiriVelSingleImage cameraImage;

  @NonNull
  public final MiriVelHistoricalSlider historicalSlider;

  /**
   * Same object as root, set in bind from the cast root view rather than from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout contentsLayout;

  @NonNull
  public final ImageView noContentImage;

  @NonNull
  public final NotificationRecyclerView notificationsView;

  @NonNull
  public final PageControlIndicator pageIndicator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FloatingActionButton roundButton;

  @NonNull
  public final ScrollView scrollView;

  private FragmentApplianceRefrigerationContentsBinding(@NonNull ConstraintLayout root,
      @NonNull MiriVelSingleImage cameraImage,
      @NonNull MiriVelHistoricalSlider historicalSlider,
      @NonNull ConstraintLayout contentsLayout, @NonNull ImageView noContentImage,
      @NonNull NotificationRecyclerView notificationsView,
      @NonNull PageControlIndicator pageIndicator, @NonNull ProgressBar progressBar,
      @NonNull FloatingActionButton roundButton, @NonNull ScrollView scrollView) {
    this.root = root;
    this.cameraImage = cameraImage;
    this.historicalSlider = historicalSlider;
    this.contentsLayout = contentsLayout;
    this.noContentImage = noContentImage;
    this.notificationsView = notificationsView;
    this.pageIndicator = pageIndicator;
    this.progressBar = progressBar;
    this.roundButton = roundButton;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentApplianceRefrigerationContentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplianceRefrigerationContentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, which bind needs;
    // attaching to parent, which then must be non-null, happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_appliance_refrigeration_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplianceRefrigerationContentsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      // id records each lookup before it runs, so a break leaves the name of the missing view in
      // it for the message below.
      id = R.id.fragmentAppliancesRefrigerationContentsCameraImage;
      MiriVelSingleImage cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.fragmentAppliancesRefrigerationContentsHistoricalSlider;
      MiriVelHistoricalSlider historicalSlider =
          ViewBindings.findChildViewById(rootView, id);
      if (historicalSlider == null) {
        break missingId;
      }

      // No lookup here and id is left unchanged. If the root is not a ConstraintLayout, this cast
      // throws ClassCastException before the later IDs are checked.
      ConstraintLayout contentsLayout = (ConstraintLayout) rootView;

      // Lookups resume after the cast; each later failure still reports through id as before.
      id = R.id.fragmentAppliancesRefrigerationContentsNoContentImage;
      ImageView noContentImage = ViewBindings.findChildViewById(rootView, id);
      if (noContentImage == null) {
        break missingId;
      }

      id = R.id.fragmentAppliancesRefrigerationContentsNotificationsView;
      NotificationRecyclerView notificationsView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsView == null) {
        break missingId;
      }

      id = R.id.fragmentAppliancesRefrigerationContentsPageIndicator;
      PageControlIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.fragmentAppliancesRefrigerationContentsProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.fragmentAppliancesRefrigerationContentsRoundButton;
      FloatingActionButton roundButton = ViewBindings.findChildViewById(rootView, id);
      if (roundButton == null) {
        break missingId;
      }

      id = R.id.fragmentAppliancesRefrigerationContentsScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast is repeated for root; contentsLayout already holds the same reference.
      return new FragmentApplianceRefrigerationContentsBinding((ConstraintLayout) rootView,
          cameraImage, historicalSlider, contentsLayout, noContentImage, notificationsView,
          pageIndicator, progressBar, roundButton, scrollView);
    }
    // Only reachable through a break, so id names a lookup that returned null, never the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

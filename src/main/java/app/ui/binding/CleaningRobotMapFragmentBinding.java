/*
 * Binds the views of the fragment_cleaning_robot_map layout to typed fields: a ConstraintLayout
 * holding a web view, several image and transparent buttons, a spinner, a tab bar and a barrier.
 * inflate builds the layout without attaching it, optionally adds it to the given parent, and
 * passes the root to bind. bind requires twelve child views, looked up by ID in an order that
 * differs from the field order, and throws on the first missing one with its resource name. The
 * root ConstraintLayout is exposed both through getRoot and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.tabbar.TabBar;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;
import com.telvivel.welvirix.app.widgets.buttons.TransparentEnumIconButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CleaningRobotMapFragmentBinding implements ViewBinding {
  /**
   * Same object as contentLayout; both come from casting the root passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton addAreaButton;

  @NonNull
  public final AppCompatImageButton addRemoveAreaEdgeButton;

  @NonNull
  public final TransparentButton buttonLeft;

  @NonNull
  public final TransparentButton buttonRight;

  @NonNull
  public final AppCompatImageButton centerWebViewButton;

  /**
   * Not looked up by ID; bind assigns the root itself here, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageButton detailsButton;

  @NonNull
  public final AppCompatImageButton editSaveButton;

  /**
   * A ConstraintLayout helper view; it is still required, so removing it from the layout makes
   * bind throw.
   */
  @NonNull
  public final Barrier footerBarrier;

  @NonNull
  public final TransparentEnumIconButton programsButton;

  @NonNull
  public final TabBar selectionTabBar;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final WebView webView;

  /**
   * Parameters follow field order, not lookup order; five are AppCompatImageButtons and two are
   * TransparentButtons, so swapped arguments of those types compile without error.
   */
  private CleaningRobotMapFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton addAreaButton,
      @NonNull AppCompatImageButton addRemoveAreaEdgeButton,
      @NonNull TransparentButton buttonLeft, @NonNull TransparentButton buttonRight,
      @NonNull AppCompatImageButton centerWebViewButton, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatImageButton detailsButton, @NonNull AppCompatImageButton editSaveButton,
      @NonNull Barrier footerBarrier, @NonNull TransparentEnumIconButton programsButton,
      @NonNull TabBar selectionTabBar, @NonNull ProgressBar spinner, @NonNull WebView webView) {
    this.rootView = rootView;
    this.addAreaButton = addAreaButton;
    this.addRemoveAreaEdgeButton = addRemoveAreaEdgeButton;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.centerWebViewButton = centerWebViewButton;
    this.contentLayout = contentLayout;
    this.detailsButton = detailsButton;
    this.editSaveButton = editSaveButton;
    this.footerBarrier = footerBarrier;
    this.programsButton = programsButton;
    this.selectionTabBar = selectionTabBar;
    this.spinner = spinner;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CleaningRobotMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleaningRobotMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; attaching, if asked, is done separately
    // before bind runs.
    View root = inflater.inflate(R.layout.fragment_cleaning_robot_map, parent, false);
    // A true flag with a null parent fails at addView, so callers must pass a parent when
    // attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleaningRobotMapFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each break exits with id still set to the failing lookup, so the code after the block knows
    // what to report.
    missingId: {
      // Lookups run in ID order rather than field order, and only the first missing view is
      // reported: a layout lacking both the spinner and the web view names the spinner.
      id = R.id.cleaningrobotMapFragmentCenterWebViewButton;
      AppCompatImageButton centerWebViewButton = ViewBindings.findChildViewById(rootView, id);
      if (centerWebViewButton == null) {
        break missingId;
      }

      id = R.id.cleaningrobotMapFragmentFooterBarrier;
      Barrier footerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (footerBarrier == null) {
        break missingId;
      }

      id = R.id.cleaningrobotMapFragmentSpinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.cleaningrobotMapFragmentWebView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.cleaningrobotMapFragmentWebViewAddAreaButton;
      AppCompatImageButton addAreaButton = ViewBindings.findChildViewById(rootView, id);
      if (addAreaButton == null) {
        break missingId;
      }

      id = R.id.cleaningrobotMapFragmentWebViewAddRemoveAreaEdgeButton;
      AppCompatImageButton addRemoveAreaEdgeButton = ViewBindings.findChildViewById(rootView, id);
      if (addRemoveAreaEdgeButton == null) {
        break missingId;
      }

      id = R.id.cleaningrobotMapFragmentWebViewButtonLeft;
      TransparentButton buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.cleaningrobotMapFragmentWebViewButtonRight;
      TransparentButton buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.cleaningrobotMapFragmentWebViewDetailsButton;
      AppCompatImageButton detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.cleaningrobotMapFragmentWebViewEditSaveButton;
      AppCompatImageButton editSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (editSaveButton == null) {
        break missingId;
      }

      id = R.id.cleaningrobotMapFragmentWebViewProgramsButton;
      TransparentEnumIconButton programsButton = ViewBindings.findChildViewById(rootView, id);
      if (programsButton == null) {
        break missingId;
      }

      // This ID has a different prefix from the others but is required just the same.
      id = R.id.fragmentRobotMapSelectionTabBar;
      TabBar selectionTabBar = ViewBindings.findChildViewById(rootView, id);
      if (selectionTabBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
      // binding is made.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Arguments are given in constructor (field) order, which differs from the lookup order
      // above.
      return new CleaningRobotMapFragmentBinding((ConstraintLayout) rootView, addAreaButton,
          addRemoveAreaEdgeButton, buttonLeft, buttonRight, centerWebViewButton, contentLayout,
          detailsButton, editSaveButton, footerBarrier, programsButton, selectionTabBar, spinner,
          webView);
    }
    // getResourceName turns the failing numeric ID into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the scrollable setup guidance screen. These are a headline, a
 * continue button, a web view, a progress area with an animation and two texts, an error solution
 * area, and the ConstraintLayout Group helpers over them. inflate builds the layout and passes the
 * root to bind. bind resolves twelve children by id and either returns a fully populated binding
 * or throws for the first missing one. The root itself serves both as getRoot() and as the layout
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ErrorSolutionView;

public final class SetupGuidanceWebScrollableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final TextView errorSolutionTitle;

  @NonNull
  public final ErrorSolutionView errorSolutionView;

  @NonNull
  public final TextView headline;

  /**
   * Same object as rootView and getRoot(), because bind assigns it from the cast root rather than
   * from a lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * A ConstraintLayout Group applies a visibility change to each view it references, so this field
   * can show or hide a set of views in one call.
   */
  @NonNull
  public final Group progressGroup;

  @NonNull
  public final LottieAnimationView progressIcon;

  @NonNull
  public final TextView progressSecondText;

  @NonNull
  public final TextView progressText;

  /**
   * Also a Group, so its visibility setting carries over to the views it references, as with
   * progressGroup.
   */
  @NonNull
  public final Group scrollErrorSolutionGroup;

  /**
   * A nested ConstraintLayout found by id under the root, so it is a different object from layout
   * and getRoot().
   */
  @NonNull
  public final ConstraintLayout scrollLayout;

  /**
   * Another Group; changing its visibility changes every view it references at once.
   */
  @NonNull
  public final Group scrollWebViewGroup;

  @NonNull
  public final WebView webView;

  private SetupGuidanceWebScrollableBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton continueButton, @NonNull TextView errorSolutionTitle,
      @NonNull ErrorSolutionView errorSolutionView, @NonNull TextView headline,
      @NonNull ConstraintLayout layout, @NonNull Group progressGroup,
      @NonNull LottieAnimationView progressIcon, @NonNull TextView progressSecondText,
      @NonNull TextView progressText, @NonNull Group scrollErrorSolutionGroup,
      @NonNull ConstraintLayout scrollLayout, @NonNull Group scrollWebViewGroup,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.errorSolutionTitle = errorSolutionTitle;
    this.errorSolutionView = errorSolutionView;
    this.headline = headline;
    this.layout = layout;
    this.progressGroup = progressGroup;
    this.progressIcon = progressIcon;
    this.progressSecondText = progressSecondText;
    this.progressText = progressText;
    this.scrollErrorSolutionGroup = scrollErrorSolutionGroup;
    this.scrollLayout = scrollLayout;
    this.scrollWebViewGroup = scrollWebViewGroup;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupGuidanceWebScrollableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupGuidanceWebScrollableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for parent. The
    // addView below does the attaching, and only when attachToParent is true, in which case parent
    // must not be null.
    View root = inflater.inflate(R.layout.fragment_setup_guidance_web_scrollable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupGuidanceWebScrollableBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Twelve lookups run in this fixed order and only the first absent view is reported. Adding
    // one missing id back can therefore expose the next missing one on the following run.
    missingId: {
      // Each id is stored before its lookup so that a break leaves id pointing at the view that
      // failed.
      id = R.id.fragmentSetupGuidanceContinueButton;
      AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.fragmentSetupGuidanceErrorSolutionTitle;
      TextView errorSolutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorSolutionTitle == null) {
        break missingId;
      }

      id = R.id.fragmentSetupGuidanceErrorSolutionView;
      ErrorSolutionView errorSolutionView = ViewBindings.findChildViewById(rootView, id);
      if (errorSolutionView == null) {
        break missingId;
      }

      id = R.id.fragmentSetupGuidanceHeadline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      // The cast sits between lookups. A root of the wrong type still first reports a missing
      // continue button, error title, error view or headline as NullPointerException, and only
      // then fails here with ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.fragmentSetupGuidanceProgressGroup;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.fragmentSetupGuidanceProgressIcon;
      LottieAnimationView progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.fragmentSetupGuidanceProgressSecondText;
      TextView progressSecondText = ViewBindings.findChildViewById(rootView, id);
      if (progressSecondText == null) {
        break missingId;
      }

      id = R.id.fragmentSetupGuidanceProgressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.fragmentSetupGuidanceScrollErrorSolutionGroup;
      Group scrollErrorSolutionGroup = ViewBindings.findChildViewById(rootView, id);
      if (scrollErrorSolutionGroup == null) {
        break missingId;
      }

      id = R.id.fragmentSetupGuidanceScrollLayout;
      ConstraintLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.fragmentSetupGuidanceScrollWebViewGroup;
      Group scrollWebViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (scrollWebViewGroup == null) {
        break missingId;
      }

      id = R.id.fragmentSetupGuidanceWebView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as layout, since both fields
      // name the same ConstraintLayout.
      return new SetupGuidanceWebScrollableBinding((ConstraintLayout) rootView, continueButton,
          errorSolutionTitle, errorSolutionView, headline, layout, progressGroup, progressIcon,
          progressSecondText, progressText, scrollErrorSolutionGroup, scrollLayout,
          scrollWebViewGroup, webView);
    }
    // getResourceName turns the failed int id into its package:type/entry name, for example one
    // ending in id/fragmentSetupGuidanceWebView when only the web view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

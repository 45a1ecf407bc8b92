/*
 * Binds fragment_setup_connection_method, a ConstraintLayout screen. Its fields cover a progress
 * area (group, Lottie animation, text), a scrolling container, and title, description, button and
 * Group sets for LAN, WPS, SAP and alternative methods. inflate builds the tree, and bind resolves
 * all twenty children by id before calling the private constructor, so a built instance has every
 * field set. A missing child ends binding with a NullPointerException naming its resource, and the
 * root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.telvivel.welvirix.app.modules.content.views.ContentSeparatorView;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;

public final class SetupConnectionMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button altMethodsToggleButton;

  /**
   * Group is a ConstraintLayout helper that applies its visibility to all the views it references,
   * so hiding or showing a Group switches its whole set of views at once.
   */
  @NonNull
  public final Group altMethodsGroup;

  @NonNull
  public final TextView altMethodsLabel;

  @NonNull
  public final ContentSeparatorView altMethodsSeparator;

  @NonNull
  public final Group lanGroup;

  /**
   * The LAN and WPS buttons are TransparentButton while sapButton is an AppCompatButton. If a
   * view's class changes in the layout, the type here must change with it, or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final TransparentButton lanButton;

  @NonNull
  public final TextView lanDescription;

  @NonNull
  public final TextView lanTitle;

  @NonNull
  public final AppCompatButton sapButton;

  @NonNull
  public final TextView sapDescription;

  @NonNull
  public final Group sapGroup;

  @NonNull
  public final TextView sapTitle;

  @NonNull
  public final TransparentButton wpsButton;

  @NonNull
  public final TextView wpsDescription;

  @NonNull
  public final Group wpsGroup;

  @NonNull
  public final TextView wpsTitle;

  @NonNull
  public final Group progressGroup;

  /**
   * A LottieAnimationView from the Lottie library, which plays an animation inside the view.
   */
  @NonNull
  public final LottieAnimationView progressIcon;

  @NonNull
  public final TextView progressText;

  /**
   * This ScrollView is the app's own widget class from the imported widgets package, not
   * android.widget.ScrollView, and the layout must use that class.
   */
  @NonNull
  public final ScrollView scrollLayout;

  /**
   * Parameter order follows field order, not bind's lookup order. When adding a view, keep the
   * argument list in bind's final call in step with it.
   */
  private SetupConnectionMethodBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Button altMethodsToggleButton, @NonNull Group altMethodsGroup,
      @NonNull TextView altMethodsLabel, @NonNull ContentSeparatorView altMethodsSeparator,
      @NonNull Group lanGroup, @NonNull TransparentButton lanButton,
      @NonNull TextView lanDescription, @NonNull TextView lanTitle,
      @NonNull AppCompatButton sapButton, @NonNull TextView sapDescription,
      @NonNull Group sapGroup, @NonNull TextView sapTitle, @NonNull TransparentButton wpsButton,
      @NonNull TextView wpsDescription, @NonNull Group wpsGroup, @NonNull TextView wpsTitle,
      @NonNull Group progressGroup, @NonNull LottieAnimationView progressIcon,
      @NonNull TextView progressText, @NonNull ScrollView scrollLayout) {
    this.rootLayout = rootLayout;
    this.altMethodsToggleButton = altMethodsToggleButton;
    this.altMethodsGroup = altMethodsGroup;
    this.altMethodsLabel = altMethodsLabel;
    this.altMethodsSeparator = altMethodsSeparator;
    this.lanGroup = lanGroup;
    this.lanButton = lanButton;
    this.lanDescription = lanDescription;
    this.lanTitle = lanTitle;
    this.sapButton = sapButton;
    this.sapDescription = sapDescription;
    this.sapGroup = sapGroup;
    this.sapTitle = sapTitle;
    this.wpsButton = wpsButton;
    this.wpsDescription = wpsDescription;
    this.wpsGroup = wpsGroup;
    this.wpsTitle = wpsTitle;
    this.progressGroup = progressGroup;
    this.progressIcon = progressIcon;
    this.progressText = progressText;
    this.scrollLayout = scrollLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SetupConnectionMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupConnectionMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so only on request, and a true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_setup_connection_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupConnectionMethodBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out with id still holding the id just tried. Falling through to
    // the return means all twenty views exist.
    missingId: {
      // Progress views are looked up first, so a layout lacking both a progress view and a method
      // view reports the progress id.
      id = R.id.fragmentSetupConnectionMethodProgressGroup;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.fragmentSetupConnectionMethodProgressIcon;
      LottieAnimationView progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.fragmentSetupConnectionMethodProgressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.fragmentSetupConnectionMethodScrollLayout;
      ScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      // The LAN button and group ids, and the WPS group id, start with setupConnection, while the
      // other method ids start with setupConnectionMethod. Search the layout with the exact
      // prefix.
      id = R.id.setupConnectionLanButton;
      TransparentButton lanButton = ViewBindings.findChildViewById(rootView, id);
      if (lanButton == null) {
        break missingId;
      }

      id = R.id.setupConnectionLanGroup;
      Group lanGroup = ViewBindings.findChildViewById(rootView, id);
      if (lanGroup == null) {
        break missingId;
      }

      id = R.id.setupConnectionMethodAltMethodsGroup;
      Group altMethodsGroup = ViewBindings.findChildViewById(rootView, id);
      if (altMethodsGroup == null) {
        break missingId;
      }

      id = R.id.setupConnectionMethodAltMethodsLabel;
      TextView altMethodsLabel = ViewBindings.findChildViewById(rootView, id);
      if (altMethodsLabel == null) {
        break missingId;
      }

      id = R.id.setupConnectionMethodAltMethodsSeparator;
      ContentSeparatorView altMethodsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (altMethodsSeparator == null) {
        break missingId;
      }

      id = R.id.setupConnectionMethodAltMethodsToggleButton;
      Button altMethodsToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (altMethodsToggleButton == null) {
        break missingId;
      }

      id = R.id.setupConnectionMethodLanDescription;
      TextView lanDescription = ViewBindings.findChildViewById(rootView, id);
      if (lanDescription == null) {
        break missingId;
      }

      id = R.id.setupConnectionMethodLanTitle;
      TextView lanTitle = ViewBindings.findChildViewById(rootView, id);
      if (lanTitle == null) {
        break missingId;
      }

      id = R.id.setupConnectionMethodSapButton;
      AppCompatButton sapButton = ViewBindings.findChildViewById(rootView, id);
      if (sapButton == null) {
        break missingId;
      }

      id = R.id.setupConnectionMethodSapDescription;
      TextView sapDescription = ViewBindings.findChildViewById(rootView, id);
      if (sapDescription == null) {
        break missingId;
      }

      id = R.id.setupConnectionMethodSapGroup;
      Group sapGroup = ViewBindings.findChildViewById(rootView, id);
      if (sapGroup == null) {
        break missingId;
      }

      id = R.id.setupConnectionMethodSapTitle;
      TextView sapTitle = ViewBindings.findChildViewById(rootView, id);
      if (sapTitle == null) {
        break missingId;
      }

      id = R.id.setupConnectionMethodWpsButton;
      TransparentButton wpsButton = ViewBindings.findChildViewById(rootView, id);
      if (wpsButton == null) {
        break missingId;
      }

      id = R.id.setupConnectionMethodWpsDescription;
      TextView wpsDescription = ViewBindings.findChildViewById(rootView, id);
      if (wpsDescription == null) {
        break missingId;
      }

      id = R.id.setupConnectionMethodWpsTitle;
      TextView wpsTitle = ViewBindings.findChildViewById(rootView, id);
      if (wpsTitle == null) {
        break missingId;
      }

      id = R.id.setupConnectionWpsGroup;
      Group wpsGroup = ViewBindings.findChildViewById(rootView, id);
      if (wpsGroup == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new SetupConnectionMethodBinding((ConstraintLayout) rootView, altMethodsToggleButton,
          altMethodsGroup, altMethodsLabel, altMethodsSeparator, lanGroup, lanButton, lanDescription,
          lanTitle, sapButton, sapDescription, sapGroup, sapTitle, wpsButton, wpsDescription,
          wpsGroup, wpsTitle, progressGroup, progressIcon, progressText, scrollLayout);
    }
    // Reached only through a break; the resource name, for example the one for
    // setupConnectionWpsGroup when that is the only absent view, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

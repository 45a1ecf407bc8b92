/*
 * Gives typed access to the ConstraintLayout root of the fragment_setup_sap_change_network layout
 * and nine views inside it, several of them custom widgets. The inflate overloads inflate that
 * layout and pass the root to bind. bind resolves the continue button, scroll view, two
 * explanation lists, settings button, permission hint, image, subtitle and title in that order.
 * Views placed inside the scroll view are searched for from the root as well, because the library
 * lookup walks each child's whole subtree. If any lookup returns null, binding stops with a
 * NullPointerException naming that id, and no partial object is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ExplanationItemsView;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A view binding for the view "fragment_setup_sap_change_network.xml" */
public final class SetupSapChangeNetworkBinding implements ViewBinding {

  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull private final ConstraintLayout root;

  @NonNull public final AppCompatButton continueButton;

  /**
   * Held alongside the views inside it, which bind finds separately rather than through this
   * field.
   */
  @NonNull public final ScrollView scrollView;

  @NonNull public final ExplanationItemsView explanationListBottom;

  @NonNull public final ExplanationItemsView explanationListTop;

  @NonNull public final InternalLinkButton openSettingsButton;

  @NonNull public final IconTextView permissionHint;

  @NonNull public final ImageView settingsImage;

  @NonNull public final TextView subtitle;

  @NonNull public final TextView title;

  private SetupSapChangeNetworkBinding(
      @NonNull ConstraintLayout root,
      @NonNull AppCompatButton continueButton,
      @NonNull ScrollView scrollView,
      @NonNull ExplanationItemsView explanationListBottom,
      @NonNull ExplanationItemsView explanationListTop,
      @NonNull InternalLinkButton openSettingsButton,
      @NonNull IconTextView permissionHint,
      @NonNull ImageView settingsImage,
      @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.root = root;
    this.continueButton = continueButton;
    this.scrollView = scrollView;
    this.explanationListBottom = explanationListBottom;
    this.explanationListTop = explanationListTop;
    this.openSettingsButton = openSettingsButton;
    this.permissionHint = permissionHint;
    this.settingsImage = settingsImage;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SetupSapChangeNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupSapChangeNetworkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params while attachToRoot false keeps the returned view as the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_setup_sap_change_network, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, else NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupSapChangeNetworkBinding bind(@NonNull View rootView) {
    // The first missing view's id is kept for the error message.
    int id;
    // The lookups run in sequence, and a null at any step breaks out of the block. The constructor
    // is therefore reached only with nine non-null views, which the @NonNull fields expect.
    missingId:
    {
      id = R.id.setupSapChangeNetworkContinueButton;
      AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.setupSapChangeNetworkScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // findChildViewById searches the descendants of rootView, so these nested list views are
      // found even though they sit inside the scroll view.
      id = R.id.setupSapChangeNetworkScrollViewExplanationListBottom;
      ExplanationItemsView explanationListBottom = ViewBindings.findChildViewById(rootView, id);
      if (explanationListBottom == null) {
        break missingId;
      }

      id = R.id.setupSapChangeNetworkScrollViewExplanationListTop;
      ExplanationItemsView explanationListTop = ViewBindings.findChildViewById(rootView, id);
      if (explanationListTop == null) {
        break missingId;
      }

      // The result is assigned straight to InternalLinkButton, so a different view type here fails
      // with ClassCastException instead of reaching the null check.
      id = R.id.setupSapChangeNetworkScrollViewOpenSettingsButton;
      InternalLinkButton openSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (openSettingsButton == null) {
        break missingId;
      }

      id = R.id.setupSapChangeNetworkScrollViewPermissionHint;
      IconTextView permissionHint = ViewBindings.findChildViewById(rootView, id);
      if (permissionHint == null) {
        break missingId;
      }

      id = R.id.setupSapChangeNetworkScrollViewSettingsImage;
      ImageView settingsImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsImage == null) {
        break missingId;
      }

      id = R.id.setupSapChangeNetworkSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.setupSapChangeNetworkTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The constructor takes ten arguments, the root first, in the same order as the fields;
      // swapping two of the same type, such as the explanation lists, would compile but bind them
      // the wrong way round.
      return new SetupSapChangeNetworkBinding(
          (ConstraintLayout) rootView,
          continueButton,
          scrollView,
          explanationListBottom,
          explanationListTop,
          openSettingsButton,
          permissionHint,
          settingsImage,
          subtitle,
          title);
    }
    // If the subtitle and title are both missing, the subtitle check breaks first, so the message
    // names only the subtitle id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

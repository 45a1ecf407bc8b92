/*
 * Binds the add-appliance setup screen: a ScrollView whose content holds a connect title, an
 * invitation card and a new-appliance card (each card with its own image and text), and a demo
 * section. The demo section has an error screen, a group, a description, a tile control and a
 * title. bind finds thirteen children in a fixed order and throws with the resource name of the
 * first one absent, then returns one binding holding them all. Both inflate overloads inflate the
 * layout, attach it on request and pass it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile.ApplianceTileControl;
import com.telvivel.welvirix.app.ui2019.widgets.hintview.ActivityHintView;
import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SetupAddApplianceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView connectTitle;

  @NonNull
  public final MaterialCardView invitationCard;

  @NonNull
  public final TextView invitationCardDescription;

  @NonNull
  public final ImageView invitationCardImage;

  @NonNull
  public final TextView invitationCardTitle;

  @NonNull
  public final MaterialCardView newApplianceCard;

  @NonNull
  public final ImageView newApplianceCardImage;

  @NonNull
  public final TextView newApplianceCardTitle;

  /**
   * This field and getRoot() refer to the same ScrollView, because bind fills both from rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ActivityHintView demoErrorScreen;

  /**
   * A ConstraintLayout Group lists other views by ID and sets their visibility together, so it is
   * looked up like any other child.
   */
  @NonNull
  public final Group demoSection;

  @NonNull
  public final AppCompatTextView demoDescription;

  @NonNull
  public final ApplianceTileControl demoRecycler;

  @NonNull
  public final AppCompatTextView demoTitle;

  private SetupAddApplianceBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView connectTitle, @NonNull MaterialCardView invitationCard,
      @NonNull TextView invitationCardDescription, @NonNull ImageView invitationCardImage,
      @NonNull TextView invitationCardTitle, @NonNull MaterialCardView newApplianceCard,
      @NonNull ImageView newApplianceCardImage, @NonNull TextView newApplianceCardTitle,
      @NonNull ScrollView scrollView, @NonNull ActivityHintView demoErrorScreen,
      @NonNull Group demoSection, @NonNull AppCompatTextView demoDescription,
      @NonNull ApplianceTileControl demoRecycler, @NonNull AppCompatTextView demoTitle) {
    this.rootView = rootView;
    this.connectTitle = connectTitle;
    this.invitationCard = invitationCard;
    this.invitationCardDescription = invitationCardDescription;
    this.invitationCardImage = invitationCardImage;
    this.invitationCardTitle = invitationCardTitle;
    this.newApplianceCard = newApplianceCard;
    this.newApplianceCardImage = newApplianceCardImage;
    this.newApplianceCardTitle = newApplianceCardTitle;
    this.scrollView = scrollView;
    this.demoErrorScreen = demoErrorScreen;
    this.demoSection = demoSection;
    this.demoDescription = demoDescription;
    this.demoRecycler = demoRecycler;
    this.demoTitle = demoTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupAddApplianceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run through the connect title, the invitation card views, the new-appliance card
    // views and then the demo views; only the first absent view in this order is named in the
    // error.
    missingId: {
      id = R.id.fragmentSetupAddApplianceConnectApplianceTitle;
      AppCompatTextView connectTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (connectTitle == null) {
        break missingId;
      }

      id = R.id.fragmentSetupAddApplianceInvitationCard;
      MaterialCardView invitationCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (invitationCard == null) {
        break missingId;
      }

      id = R.id.fragmentSetupAddApplianceInvitationCardDescription;
      TextView invitationCardDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (invitationCardDescription == null) {
        break missingId;
      }

      id = R.id.fragmentSetupAddApplianceInvitationCardImage;
      ImageView invitationCardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (invitationCardImage == null) {
        break missingId;
      }

      id = R.id.fragmentSetupAddApplianceInvitationCardTitle;
      TextView invitationCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (invitationCardTitle == null) {
        break missingId;
      }

      id = R.id.fragmentSetupAddApplianceNewApplianceCard;
      MaterialCardView newApplianceCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (newApplianceCard == null) {
        break missingId;
      }

      id = R.id.fragmentSetupAddApplianceNewApplianceCardImage;
      ImageView newApplianceCardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (newApplianceCardImage == null) {
        break missingId;
      }

      id = R.id.fragmentSetupAddApplianceNewApplianceCardTitle;
      TextView newApplianceCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newApplianceCardTitle == null) {
        break missingId;
      }

      // This cast sits between lookups but does not change id. A root that is not a ScrollView
      // fails here with ClassCastException, before any of the demo views are checked.
      ScrollView scrollView = (ScrollView) rootView;

      // The eight lookups above have all succeeded at this point, so from here a failure names a
      // demo view ID.
      id = R.id.setupDemoQuareTixModalViewContentViewDemoApplianceErrorScreen;
      ActivityHintView demoErrorScreen = (ActivityHintView) ViewBindings.findChildViewById(rootView, id);
      if (demoErrorScreen == null) {
        break missingId;
      }

      id = R.id.setupDemoQuareTixModalViewContentViewDemoApplianceSection;
      Group demoSection = (Group) ViewBindings.findChildViewById(rootView, id);
      if (demoSection == null) {
        break missingId;
      }

      id = R.id.setupDemoQuareTixModalViewContentViewDemoDescription;
      AppCompatTextView demoDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (demoDescription == null) {
        break missingId;
      }

      id = R.id.setupDemoQuareTixModalViewContentViewDemoRecycler;
      ApplianceTileControl demoRecycler = (ApplianceTileControl) ViewBindings.findChildViewById(rootView, id);
      if (demoRecycler == null) {
        break missingId;
      }

      id = R.id.setupDemoQuareTixModalViewContentViewDemoTitle;
      AppCompatTextView demoTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (demoTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root argument; it is the same object as scrollView, so the
      // two fields always match.
      return new SetupAddApplianceBinding((ScrollView) rootView, connectTitle, invitationCard,
          invitationCardDescription, invitationCardImage, invitationCardTitle, newApplianceCard,
          newApplianceCardImage, newApplianceCardTitle, scrollView, demoErrorScreen, demoSection,
          demoDescription, demoRecycler, demoTitle);
    }
    // id is left at the ID of the lookup that returned null; for example, if only the demo title
    // is absent, the message names setupDemoQuareTixModalViewContentViewDemoTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SetupAddApplianceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupAddApplianceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so a null parent is fine only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_setup_add_appliance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SetupAddApplianceBinding.bind(root);
  }
}

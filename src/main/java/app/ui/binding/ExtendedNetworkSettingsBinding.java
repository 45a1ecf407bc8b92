/*
 * Binds the view tree of R.layout.fragment_extended_network_settings, whose root is a
 * ConstraintLayout, and hands out its seven required children as final fields. Both inflate
 * overloads lead into bind, which looks the children up in declaration order; an existing root can
 * also be passed to bind directly. The object exists only when every lookup succeeds, so its
 * public fields are non-null for its whole life, and a missing child ends in a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExtendedNetworkSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming root to ConstraintLayout, so a layout with a
   * different root class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton fragmentExtendedNetworkSettingsConfirmButton;

  /**
   * This and the progress Group below are ConstraintLayout Group helpers, which set visibility for
   * the views they reference; bind needs each present by id like any other child.
   */
  @NonNull
  public final Group fragmentExtendedNetworkSettingsGroup;

  @NonNull
  public final SettingsItemsView fragmentExtendedNetworkSettingsItemsList;

  @NonNull
  public final Group fragmentExtendedNetworkSettingsProgressGroup;

  /**
   * Requires the Lottie animation view class at this id; a view of another class there would fail
   * the cast in bind.
   */
  @NonNull
  public final LottieAnimationView fragmentExtendedNetworkSettingsProgressIcon;

  @NonNull
  public final TextView fragmentExtendedNetworkSettingsProgressText;

  @NonNull
  public final ScrollView fragmentExtendedNetworkSettingsSettingsScrollView;

  /**
   * Only bind calls this, after all lookups have passed, so its non-null parameters hold in
   * practice.
   */
  private ExtendedNetworkSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton fragmentExtendedNetworkSettingsConfirmButton,
      @NonNull Group fragmentExtendedNetworkSettingsGroup,
      @NonNull SettingsItemsView fragmentExtendedNetworkSettingsItemsList,
      @NonNull Group fragmentExtendedNetworkSettingsProgressGroup,
      @NonNull LottieAnimationView fragmentExtendedNetworkSettingsProgressIcon,
      @NonNull TextView fragmentExtendedNetworkSettingsProgressText,
      @NonNull ScrollView fragmentExtendedNetworkSettingsSettingsScrollView) {
    this.rootView = rootView;
    this.fragmentExtendedNetworkSettingsConfirmButton = fragmentExtendedNetworkSettingsConfirmButton;
    this.fragmentExtendedNetworkSettingsGroup = fragmentExtendedNetworkSettingsGroup;
    this.fragmentExtendedNetworkSettingsItemsList = fragmentExtendedNetworkSettingsItemsList;
    this.fragmentExtendedNetworkSettingsProgressGroup = fragmentExtendedNetworkSettingsProgressGroup;
    this.fragmentExtendedNetworkSettingsProgressIcon = fragmentExtendedNetworkSettingsProgressIcon;
    this.fragmentExtendedNetworkSettingsProgressText = fragmentExtendedNetworkSettingsProgressText;
    this.fragmentExtendedNetworkSettingsSettingsScrollView = fragmentExtendedNetworkSettingsSettingsScrollView;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendedNetworkSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving layout params unset until the caller adds the
    // root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendedNetworkSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here whatever attachToParent says, so the inflater returns the new root
    // itself instead of the parent; the addView below then attaches it.
    View root = inflater.inflate(R.layout.fragment_extended_network_settings, parent, false);
    // Requires parent to be non-null when attachToParent is true, as addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendedNetworkSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that view's
    // resource id, which the code after the block turns into the message.
    missingId: {
      id = R.id.fragmentExtendedNetworkSettingsConfirmButton;
      // Casting a null result is allowed in Java, so the null check after the cast still catches a
      // missing view.
      AppCompatButton fragmentExtendedNetworkSettingsConfirmButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (fragmentExtendedNetworkSettingsConfirmButton == null) {
        break missingId;
      }

      id = R.id.fragmentExtendedNetworkSettingsGroup;
      Group fragmentExtendedNetworkSettingsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (fragmentExtendedNetworkSettingsGroup == null) {
        break missingId;
      }

      id = R.id.fragmentExtendedNetworkSettingsItemsList;
      SettingsItemsView fragmentExtendedNetworkSettingsItemsList = (SettingsItemsView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentExtendedNetworkSettingsItemsList == null) {
        break missingId;
      }

      id = R.id.fragmentExtendedNetworkSettingsProgressGroup;
      Group fragmentExtendedNetworkSettingsProgressGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (fragmentExtendedNetworkSettingsProgressGroup == null) {
        break missingId;
      }

      id = R.id.fragmentExtendedNetworkSettingsProgressIcon;
      LottieAnimationView fragmentExtendedNetworkSettingsProgressIcon = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentExtendedNetworkSettingsProgressIcon == null) {
        break missingId;
      }

      id = R.id.fragmentExtendedNetworkSettingsProgressText;
      TextView fragmentExtendedNetworkSettingsProgressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentExtendedNetworkSettingsProgressText == null) {
        break missingId;
      }

      id = R.id.fragmentExtendedNetworkSettingsSettingsScrollView;
      ScrollView fragmentExtendedNetworkSettingsSettingsScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentExtendedNetworkSettingsSettingsScrollView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; the argument order must match the
      // constructor's parameter order.
      return new ExtendedNetworkSettingsBinding((ConstraintLayout) rootView,
          fragmentExtendedNetworkSettingsConfirmButton, fragmentExtendedNetworkSettingsGroup,
          fragmentExtendedNetworkSettingsItemsList, fragmentExtendedNetworkSettingsProgressGroup,
          fragmentExtendedNetworkSettingsProgressIcon, fragmentExtendedNetworkSettingsProgressText,
          fragmentExtendedNetworkSettingsSettingsScrollView);
    }
    // Runs only after a break; getResourceName yields "package:type/name" for the message and
    // names just the first missing view, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

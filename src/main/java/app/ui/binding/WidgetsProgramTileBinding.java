/*
 * Binds a program tile: a MaterialCardView root with an icon-and-image container, an inner layout,
 * an image, a profile-icon text, title and alias texts, a color indicator, and a Compose-hosted
 * right image. The inflate overloads build the tile from its layout and delegate to bind. bind
 * finds seven children by id in a fixed order and takes the card from the root itself. Because of
 * that, cardView and getRoot return one object. Any missing child stops binding with a
 * NullPointerException naming its id, so a created binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.card.MaterialCardView;

public final class WidgetsProgramTileBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout iconAndImageContainer;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView aliasName;

  @NonNull
  public final View colorIndicator;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final AppCompatTextView profileIcon;

  @NonNull
  public final ComposeView rightImage;

  private WidgetsProgramTileBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout iconAndImageContainer, @NonNull MaterialCardView cardView,
      @NonNull TextView aliasName, @NonNull View colorIndicator,
      @NonNull AppCompatImageView image, @NonNull ConstraintLayout layout,
      @NonNull TextView mainTitle, @NonNull AppCompatTextView profileIcon,
      @NonNull ComposeView rightImage) {
    this.rootView = rootView;
    this.iconAndImageContainer = iconAndImageContainer;
    this.cardView = cardView;
    this.aliasName = aliasName;
    this.colorIndicator = colorIndicator;
    this.image = image;
    this.layout = layout;
    this.mainTitle = mainTitle;
    this.profileIcon = profileIcon;
    this.rightImage = rightImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsProgramTileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the tile's root element are not applied until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetsProgramTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated tile detached; the optional attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.widgets_program_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetsProgramTileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.iconAndImageContainer;
      // This is the first lookup, so it is named in the error whenever it is missing, even if
      // later views are missing too.
      ConstraintLayout iconAndImageContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (iconAndImageContainer == null) {
        break missingId;
      }

      // The card is the root cast, not a lookup, since findChildViewById does not match the root.
      // id still holds the container's id here, but a wrong root type throws ClassCastException,
      // never the missing-view error.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.widgetsProgramTileAliasName;
      TextView aliasName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aliasName == null) {
        break missingId;
      }

      id = R.id.widgetsProgramTileColorIndicator;
      // colorIndicator stays a plain View, so any view class at that id passes as long as it
      // exists.
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      id = R.id.widgetsProgramTileImage;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.widgetsProgramTileLayout;
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.widgetsProgramTileMainTitle;
      TextView mainTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.widgetsProgramTileProfileIcon;
      // profileIcon is an AppCompatTextView despite its name; an ImageView at this id would throw
      // ClassCastException.
      AppCompatTextView profileIcon = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      id = R.id.widgetsProgramTileRightImage;
      // rightImage is a ComposeView, so its content is set through Compose rather than as an image
      // resource on this field.
      ComposeView rightImage = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as cardView, so both name the same
      // MaterialCardView.
      return new WidgetsProgramTileBinding((MaterialCardView) rootView, iconAndImageContainer,
          cardView, aliasName, colorIndicator, image, layout, mainTitle, profileIcon, rightImage);
    }
    // If only the right image were missing, the resource name in the message would end in
    // id/widgetsProgramTileRightImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to six views of a plant overview layout: an icon and text pair for days
 * planted, another pair for days until harvest (its text a GradientTextView), and a plant image
 * with its shadow image. Unlike a detached inflate, inflate here puts the layout's views straight
 * into the given parent and binds that parent, so getRoot returns the caller's own view. bind
 * resolves each id in declaration order and throws a NullPointerException naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.gradient.GradientTextView;

public final class PlantDetailsOverviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView daysPlantedIcon;

  @NonNull
  public final TextView daysPlantedText;

  @NonNull
  public final ImageView daysUntilHarvestIcon;

  @NonNull
  public final GradientTextView daysUntilHarvestText;

  @NonNull
  public final ImageView plantImageShadow;

  @NonNull
  public final ImageView plantImage;

  private PlantDetailsOverviewBinding(@NonNull View rootView, @NonNull ImageView daysPlantedIcon,
      @NonNull TextView daysPlantedText, @NonNull ImageView daysUntilHarvestIcon,
      @NonNull GradientTextView daysUntilHarvestText, @NonNull ImageView plantImageShadow,
      @NonNull ImageView plantImage) {
    this.rootView = rootView;
    this.daysPlantedIcon = daysPlantedIcon;
    this.daysPlantedText = daysPlantedText;
    this.daysUntilHarvestIcon = daysUntilHarvestIcon;
    this.daysUntilHarvestText = daysUntilHarvestText;
    this.plantImageShadow = plantImageShadow;
    this.plantImage = plantImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlantDetailsOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check means a null parent fails with the message "parent" before the inflater
    // runs, even though the parameter is marked @NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind can then
    // search parent for every id.
    inflater.inflate(R.layout.plant_details_overview_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PlantDetailsOverviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.daysPlantedIconImageView;
      // rootView is never cast, so its own type does not matter; only the six ids must be found
      // beneath it.
      ImageView daysPlantedIcon = ViewBindings.findChildViewById(rootView, id);
      if (daysPlantedIcon == null) {
        break missingId;
      }

      id = R.id.daysPlantedTextView;
      TextView daysPlantedText = ViewBindings.findChildViewById(rootView, id);
      if (daysPlantedText == null) {
        break missingId;
      }

      id = R.id.daysUntilHarvestIconImageView;
      ImageView daysUntilHarvestIcon = ViewBindings.findChildViewById(rootView, id);
      if (daysUntilHarvestIcon == null) {
        break missingId;
      }

      id = R.id.daysUntilHarvestTextView;
      GradientTextView daysUntilHarvestText = ViewBindings.findChildViewById(rootView, id);
      if (daysUntilHarvestText == null) {
        break missingId;
      }

      id = R.id.plantImageShadowImageView;
      ImageView plantImageShadow = ViewBindings.findChildViewById(rootView, id);
      if (plantImageShadow == null) {
        break missingId;
      }

      id = R.id.plantImageView;
      ImageView plantImage = ViewBindings.findChildViewById(rootView, id);
      if (plantImage == null) {
        break missingId;
      }

      return new PlantDetailsOverviewBinding(rootView, daysPlantedIcon, daysPlantedText,
          daysUntilHarvestIcon, daysUntilHarvestText, plantImageShadow, plantImage);
    }
    // id holds the first lookup that failed. For example, if both the shadow and the plant image
    // are missing, the message names plantImageShadowImageView, because that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

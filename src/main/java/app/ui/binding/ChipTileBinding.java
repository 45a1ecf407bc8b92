/*
 * Gives typed access to the chip tile's barrier, image icon, rounded text icon and text label.
 * inflate adds the layout's views straight into a caller-supplied parent and then binds that
 * parent, so the parent itself becomes the binding's root. bind looks up the four children by id
 * in a fixed order. It builds the binding only when all four are found, and otherwise throws with
 * the resource name of the first id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class ChipTileBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view bind received. It is stored without a
   * cast, so any View type is accepted as root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier chipIconsBarrier;

  @NonNull
  public final AppCompatImageView chipTileIcon;

  @NonNull
  public final AppCompatTextView chipTileRoundedIcon;

  @NonNull
  public final AppCompatTextView chipTileText;

  private ChipTileBinding(@NonNull View rootView, @NonNull Barrier chipIconsBarrier,
      @NonNull AppCompatImageView chipTileIcon, @NonNull AppCompatTextView chipTileRoundedIcon,
      @NonNull AppCompatTextView chipTileText) {
    this.rootView = rootView;
    this.chipIconsBarrier = chipIconsBarrier;
    this.chipTileIcon = chipTileIcon;
    this.chipTileRoundedIcon = chipTileRoundedIcon;
    this.chipTileText = chipTileText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipTileBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
    // The annotation does not stop Java callers from passing null, so this fails with the message
    // parent before anything is inflated.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root makes the inflater attach the new views to root, which is why root, not the
    // return value, is passed to bind.
    inflater.inflate(R.layout.widgets_chip_tile, root);
    return bind(root);
  }

  @NonNull
  public static ChipTileBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding that lookup's id and skips the constructor;
    // for example, a missing chipTileIcon leaves id = R.id.chipTileIcon.
    missingId: {
      id = R.id.chipIconsBarrier;
      Barrier chipIconsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (chipIconsBarrier == null) {
        break missingId;
      }

      id = R.id.chipTileIcon;
      AppCompatImageView chipTileIcon = ViewBindings.findChildViewById(rootView, id);
      if (chipTileIcon == null) {
        break missingId;
      }

      id = R.id.chipTileRoundedIcon;
      AppCompatTextView chipTileRoundedIcon = ViewBindings.findChildViewById(rootView, id);
      if (chipTileRoundedIcon == null) {
        break missingId;
      }

      id = R.id.chipTileText;
      AppCompatTextView chipTileText = ViewBindings.findChildViewById(rootView, id);
      if (chipTileText == null) {
        break missingId;
      }

      return new ChipTileBinding(rootView, chipIconsBarrier, chipTileIcon, chipTileRoundedIcon,
          chipTileText);
    }
    // getResourceName returns the package:type/entry form, so in the case above the message ends
    // in id/chipTileIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

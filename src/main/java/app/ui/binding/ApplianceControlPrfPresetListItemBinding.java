/*
 * Wraps one inflated preset list item, a LinearLayout with an add-preset button, a nested header
 * and a ListControl of selection tiles, and exposes those views as final fields. Both inflate
 * overloads end in bind, which looks up each required child by ID and builds the holder only once
 * all of them are found. The header is kept as its own ApplianceControlItemHeaderBinding rather
 * than as a bare view, so its children are reached through itemHeader.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.ListControl;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ApplianceControlPrfPresetListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatButton addPresetButton;

  @NonNull
  public final ApplianceControlItemHeaderBinding itemHeader;

  @NonNull
  public final ListControl listOfSelectionTiles;

  private ApplianceControlPrfPresetListItemBinding(@NonNull LinearLayout root,
      @NonNull AppCompatButton addPresetButton,
      @NonNull ApplianceControlItemHeaderBinding itemHeader,
      @NonNull ListControl listOfSelectionTiles) {
    this.root = root;
    this.addPresetButton = addPresetButton;
    this.itemHeader = itemHeader;
    this.listOfSelectionTiles = listOfSelectionTiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ApplianceControlPrfPresetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplianceControlPrfPresetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root, while attaching is
    // always left to the step below. With attachToParent true the parent must therefore not be
    // null.
    View root = inflater.inflate(R.layout.appliance_control_prf_preset_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplianceControlPrfPresetListItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's ID.
    int id;
    // The labelled block lets every failed lookup jump to the single throw after it. Because id is
    // set before each lookup, it holds the ID of the first missing view: with the button found but
    // the header absent, the message names appliance_control_item_header.
    missingId: {
      id = R.id.add_preset_button;
      AppCompatButton addPresetButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (addPresetButton == null) {
        break missingId;
      }

      id = R.id.appliance_control_item_header;
      View itemHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemHeader == null) {
        break missingId;
      }
      // The header is bound before the tile list is looked up, so a view missing inside the header
      // throws from that nested bind first.
      ApplianceControlItemHeaderBinding binditemHeader = ApplianceControlItemHeaderBinding.bind(itemHeader);

      id = R.id.appliance_control_list_of_selection_tiles;
      ListControl listOfSelectionTiles = (ListControl) ViewBindings.findChildViewById(rootView, id);
      if (listOfSelectionTiles == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout, and any other root type fails
      // here with a ClassCastException.
      return new ApplianceControlPrfPresetListItemBinding((LinearLayout) rootView, addPresetButton,
          binditemHeader, listOfSelectionTiles);
    }
    // Reached only after a lookup returned null. The resource name turns the numeric ID into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inventory_item_unknown_rfid layout, whose RelativeLayout root holds a single required
 * text view. inflate builds the layout and passes the root to bind, which finds that text view by
 * id or throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class InventoryItemUnknownRfidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView rfidTagText;

  private InventoryItemUnknownRfidBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView rfidTagText) {
    this.rootView = rootView;
    this.rfidTagText = rfidTagText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InventoryItemUnknownRfidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InventoryItemUnknownRfidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the addView below is the only attach step; a null parent is
    // accepted unless attachToParent is true, in which case addView throws.
    View root = inflater.inflate(R.layout.inventory_item_unknown_rfid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InventoryItemUnknownRfidBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception can name the missing view.
    int id;
    // With a single lookup, any failure here reports R.id.rfid_tag_textView.
    missingId: {
      id = R.id.rfid_tag_textView;
      TextView rfidTagText = ViewBindings.findChildViewById(rootView, id);
      if (rfidTagText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new InventoryItemUnknownRfidBinding((RelativeLayout) rootView, rfidTagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

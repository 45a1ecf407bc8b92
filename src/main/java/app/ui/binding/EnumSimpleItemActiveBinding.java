/*
 * Binds the mcp_enum_simple_item_active layout, a LinearLayout root holding an icon and a label,
 * to typed fields. inflate creates the tree and can add it to a parent. bind then finds both
 * children by id in order, icon first, and throws naming the first one missing. The constructor
 * runs only when both are present, so neither field is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EnumSimpleItemActiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mcpEnumSimpleItemActiveIcon;

  @NonNull
  public final TextView mcpEnumSimpleItemActiveLabel;

  private EnumSimpleItemActiveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mcpEnumSimpleItemActiveIcon, @NonNull TextView mcpEnumSimpleItemActiveLabel) {
    this.rootView = rootView;
    this.mcpEnumSimpleItemActiveIcon = mcpEnumSimpleItemActiveIcon;
    this.mcpEnumSimpleItemActiveLabel = mcpEnumSimpleItemActiveLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnumSimpleItemActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnumSimpleItemActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent still shapes the layout params, and the view
    // is added below only on request.
    View root = inflater.inflate(R.layout.mcp_enum_simple_item_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnumSimpleItemActiveBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // If the icon is absent, the block exits here and the label is never looked up, so each call
      // reports only one missing id.
      id = R.id.mcp_enum_simple_item_active_icon;
      ImageView mcpEnumSimpleItemActiveIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mcpEnumSimpleItemActiveIcon == null) {
        break missingId;
      }

      id = R.id.mcp_enum_simple_item_active_label;
      TextView mcpEnumSimpleItemActiveLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mcpEnumSimpleItemActiveLabel == null) {
        break missingId;
      }

      // The LinearLayout cast is the last step; a root of another type passes both lookups and
      // then throws ClassCastException.
      return new EnumSimpleItemActiveBinding((LinearLayout) rootView, mcpEnumSimpleItemActiveIcon,
          mcpEnumSimpleItemActiveLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

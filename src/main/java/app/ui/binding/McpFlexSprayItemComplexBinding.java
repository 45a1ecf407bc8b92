/*
 * Binds the complex flex spray item layout: a chip control, a title, a description inside a scroll
 * container, a flex spray view, an info header image and a separator, all under a ConstraintLayout
 * root. inflate builds the layout and hands the root to bind. bind resolves the seven views by id
 * in a fixed order and throws a NullPointerException naming the first missing id. ScrollView here
 * is the type imported from the app's widgets package, not android.widget.ScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.flexspray.FlexSprayView;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipControl;

public final class McpFlexSprayItemComplexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from mcpFlexSprayChipControl; the field name drops the mcpFlexSpray prefix that every
   * id in this binding carries.
   */
  @NonNull
  public final ChipControl chipControl;

  /**
   * The description text and its scroll container are separate required views, so a layout that
   * has only one of them fails bind.
   */
  @NonNull
  public final AppCompatTextView itemComplexDescription;

  @NonNull
  public final ScrollView itemComplexDescriptionView;

  @NonNull
  public final FlexSprayView itemComplexFlexSprayView;

  @NonNull
  public final AppCompatImageView itemComplexInfoHeaderImageView;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View itemComplexSeparator;

  @NonNull
  public final AppCompatTextView itemComplexTitle;

  private McpFlexSprayItemComplexBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipControl chipControl, @NonNull AppCompatTextView itemComplexDescription,
      @NonNull ScrollView itemComplexDescriptionView,
      @NonNull FlexSprayView itemComplexFlexSprayView,
      @NonNull AppCompatImageView itemComplexInfoHeaderImageView, @NonNull View itemComplexSeparator,
      @NonNull AppCompatTextView itemComplexTitle) {
    this.rootView = rootView;
    this.chipControl = chipControl;
    this.itemComplexDescription = itemComplexDescription;
    this.itemComplexDescriptionView = itemComplexDescriptionView;
    this.itemComplexFlexSprayView = itemComplexFlexSprayView;
    this.itemComplexInfoHeaderImageView = itemComplexInfoHeaderImageView;
    this.itemComplexSeparator = itemComplexSeparator;
    this.itemComplexTitle = itemComplexTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McpFlexSprayItemComplexBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McpFlexSprayItemComplexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.mcp_flex_spray_item_complex, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McpFlexSprayItemComplexBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Lookups go from chip control to title; for example, with both the flex spray view and the
    // title missing, the message names mcpFlexSprayItemComplexFlexSprayView.
    missingId: {
      id = R.id.mcpFlexSprayChipControl;
      ChipControl chipControl = ViewBindings.findChildViewById(rootView, id);
      if (chipControl == null) {
        break missingId;
      }

      id = R.id.mcpFlexSprayItemComplexDescription;
      AppCompatTextView itemComplexDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemComplexDescription == null) {
        break missingId;
      }

      id = R.id.mcpFlexSprayItemComplexDescriptionView;
      ScrollView itemComplexDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (itemComplexDescriptionView == null) {
        break missingId;
      }

      id = R.id.mcpFlexSprayItemComplexFlexSprayView;
      FlexSprayView itemComplexFlexSprayView = ViewBindings.findChildViewById(rootView, id);
      if (itemComplexFlexSprayView == null) {
        break missingId;
      }

      id = R.id.mcpFlexSprayItemComplexInfoHeaderImageView;
      AppCompatImageView itemComplexInfoHeaderImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemComplexInfoHeaderImageView == null) {
        break missingId;
      }

      id = R.id.mcpFlexSprayItemComplexSeparator;
      View itemComplexSeparator = ViewBindings.findChildViewById(rootView, id);
      if (itemComplexSeparator == null) {
        break missingId;
      }

      id = R.id.mcpFlexSprayItemComplexTitle;
      AppCompatTextView itemComplexTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemComplexTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all seven children were found; any other root
      // type throws ClassCastException.
      return new McpFlexSprayItemComplexBinding((ConstraintLayout) rootView, chipControl,
          itemComplexDescription, itemComplexDescriptionView, itemComplexFlexSprayView,
          itemComplexInfoHeaderImageView, itemComplexSeparator, itemComplexTitle);
    }
    // The resource name of the failing id, not its integer value, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

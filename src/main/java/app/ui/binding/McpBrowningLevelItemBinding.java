/*
 * Gives typed access to the ScrollView root of the mcp_browning_level_item layout, four of its
 * child views and a nested binding for the horizontal wheel it contains. The inflate overloads
 * inflate the layout and delegate to bind. bind resolves the direct views in a fixed order and
 * then hands the wheel's view to McpHorizontalWheelBinding.bind, so the wheel's own children are
 * reached through that nested object. A missing view stops the process with an exception naming
 * the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A view binding for the view "mcp_browning_level_item.xml" */
public final class McpBrowningLevelItemBinding implements ViewBinding {

  @NonNull private final ScrollView root;

  @NonNull public final TextView browningLevelDescription;

  @NonNull public final AppCompatImageView browningLevelImage;

  @NonNull public final TextView estimatedDurationTitle;

  @NonNull public final TextView estimatedDurationValue;

  /**
   * This is a binding object, not a view: its root is the view found under mcpHorizontalWheel.
   */
  @NonNull public final McpHorizontalWheelBinding horizontalWheel;

  private McpBrowningLevelItemBinding(
      @NonNull ScrollView root,
      @NonNull TextView browningLevelDescription,
      @NonNull AppCompatImageView browningLevelImage,
      @NonNull TextView estimatedDurationTitle,
      @NonNull TextView estimatedDurationValue,
      @NonNull McpHorizontalWheelBinding horizontalWheel) {
    this.root = root;
    this.browningLevelDescription = browningLevelDescription;
    this.browningLevelImage = browningLevelImage;
    this.estimatedDurationTitle = estimatedDurationTitle;
    this.estimatedDurationValue = estimatedDurationValue;
    this.horizontalWheel = horizontalWheel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static McpBrowningLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McpBrowningLevelItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from the parent
    // while still returning the root itself; attaching is done by addView instead.
    View root = inflater.inflate(R.layout.mcp_browning_level_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McpBrowningLevelItemBinding bind(@NonNull View rootView) {
    // The first missing view's id is kept for the error message.
    int id;
    // Leaving this block by break is the only way to reach the exception below; falling through is
    // impossible because the block ends with a return.
    missingId:
    {
      id = R.id.browningLevelDescriptionTextView;
      TextView browningLevelDescription = ViewBindings.findChildViewById(rootView, id);
      if (browningLevelDescription == null) {
        break missingId;
      }

      id = R.id.browningLevelImageView;
      AppCompatImageView browningLevelImage = ViewBindings.findChildViewById(rootView, id);
      if (browningLevelImage == null) {
        break missingId;
      }

      id = R.id.estimatedDurationTitleTextView;
      TextView estimatedDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (estimatedDurationTitle == null) {
        break missingId;
      }

      id = R.id.estimatedDurationValueTextView;
      TextView estimatedDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (estimatedDurationValue == null) {
        break missingId;
      }

      id = R.id.mcpHorizontalWheel;
      // Looked up as a plain View because only the nested binding needs the concrete type.
      View horizontalWheel = ViewBindings.findChildViewById(rootView, id);
      if (horizontalWheel == null) {
        break missingId;
      }
      // Reached only after the null check above. Any exception thrown inside the nested bind is
      // not caught here, so it reaches the caller without this class's missing-id message.
      McpHorizontalWheelBinding binding_horizontalWheel =
          McpHorizontalWheelBinding.bind(horizontalWheel);

      return new McpBrowningLevelItemBinding(
          (ScrollView) rootView,
          browningLevelDescription,
          browningLevelImage,
          estimatedDurationTitle,
          estimatedDurationValue,
          binding_horizontalWheel);
    }
    // id holds whichever lookup broke out last. If the description and image are both missing,
    // only the description id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

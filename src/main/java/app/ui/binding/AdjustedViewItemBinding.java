/*
 * Gives typed access to the views of the adjusted_view_item layout. inflate builds the view tree,
 * then bind looks up each required child by id and passes them to the private constructor, which
 * only stores them. A missing child makes bind throw instead of returning a partial object, so
 * every public field is set once the binding exists. The root must be a ConstraintLayout; getRoot
 * returns it, and it is also exposed as layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdjustedViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton button;

  /**
   * Same object as the root: bind casts rootView instead of looking it up, so this field has no id
   * check.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FrameLayout itemsView;

  @NonNull
  public final TextView titleText;

  private AdjustedViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton button, @NonNull ConstraintLayout layout,
      @NonNull Barrier barrier, @NonNull FrameLayout itemsView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.layout = layout;
    this.barrier = barrier;
    this.itemsView = itemsView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdjustedViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdjustedViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without adding the
    // view. The view is added by hand below only when asked, so bind always receives the inflated
    // layout's own root.
    View root = inflater.inflate(R.layout.adjusted_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdjustedViewItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.adjustButton;
      AppCompatImageButton button = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // This cast runs only after the first lookup succeeds, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view message.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.itemsView;
      FrameLayout itemsView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemsView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AdjustedViewItemBinding((ConstraintLayout) rootView, button, layout, barrier,
          itemsView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

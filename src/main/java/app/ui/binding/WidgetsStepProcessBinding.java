/*
 * Binds the step-process widget layout by inflating it directly into a caller-supplied parent and
 * then looking up an error TextView and an item LinearLayout. Unlike the other holders in this
 * package, its root is the parent itself, typed as a plain View, and bind casts nothing. The only
 * factory is inflateInto, which must be given a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetsStepProcessBinding implements ViewBinding {
  /**
   * Holds whatever view bind received. When the instance comes from inflateInto, that is the
   * parent the layout was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final LinearLayout itemContainer;

  private WidgetsStepProcessBinding(@NonNull View rootView, @NonNull TextView errorTextView,
      @NonNull LinearLayout itemContainer) {
    this.rootView = rootView;
    this.errorTextView = errorTextView;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up the error text view first and then the item container, and throws naming the first
   * one that is absent. rootView is stored without a cast, so any View type is accepted as the
   * root.
   */
  @NonNull
  public static WidgetsStepProcessBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.widgets_step_process_error_text_view;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.widgets_step_process_item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      return new WidgetsStepProcessBinding(rootView, errorTextView, itemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetsStepProcessBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Makes a null parent fail with the message "parent" before any inflation, because @NonNull is
    // not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the layout to parent and returns
    // parent. That is why bind is then called on parent, which finds the new children beneath it.
    inflater.inflate(R.layout.widgets_step_process, parent);
    return bind(parent);
  }
}

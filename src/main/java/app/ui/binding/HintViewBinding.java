/*
 * Binds the widgets_hint_view layout, whose views are inflated straight into a caller-supplied
 * parent, to seven typed children: hintButton and buttonContainer, icon and iconLeftContainer,
 * internalLinkButton, spinner and text. inflate rejects a null parent, inflates into it and then
 * binds that same parent, so getRoot() is the parent. bind resolves the children in a fixed order
 * and constructs the binding only after all have been found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ActivitySpinner;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;
import com.telvivel.welvirix.app.widgets.buttons.TransparentEllipsisButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HintViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * hintButton comes from widgets_hint_view_button and buttonContainer from
   * widgets_hint_view_button_container.
   */
  @NonNull
  public final TransparentEllipsisButton hintButton;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconLeftContainer;

  @NonNull
  public final InternalLinkButton internalLinkButton;

  /**
   * ActivitySpinner is a custom widget type; a view of any other class at
   * widgets_hint_view_spinner makes bind fail with a ClassCastException at that lookup.
   */
  @NonNull
  public final ActivitySpinner spinner;

  @NonNull
  public final TextView text;

  /**
   * Private, so instances come only from bind after all seven children were found.
   */
  private HintViewBinding(@NonNull View rootView,
      @NonNull TransparentEllipsisButton hintButton, @NonNull FrameLayout buttonContainer,
      @NonNull ImageView icon, @NonNull FrameLayout iconLeftContainer,
      @NonNull InternalLinkButton internalLinkButton, @NonNull ActivitySpinner spinner,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.hintButton = hintButton;
    this.buttonContainer = buttonContainer;
    this.icon = icon;
    this.iconLeftContainer = iconLeftContainer;
    this.internalLinkButton = internalLinkButton;
    this.spinner = spinner;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HintViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent immediately; if bind then
    // throws, those views remain attached to parent.
    inflater.inflate(R.layout.widgets_hint_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HintViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Example: if widgets_hint_view_internal_link_button is absent, the first four lookups
    // succeed, id is left at that ID on the break, and spinner and text are never looked up.
    missingId: {
      id = R.id.widgets_hint_view_button;
      TransparentEllipsisButton hintButton = ViewBindings.findChildViewById(rootView, id);
      if (hintButton == null) {
        break missingId;
      }

      id = R.id.widgets_hint_view_button_container;
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.widgets_hint_view_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.widgets_hint_view_icon_left_container;
      FrameLayout iconLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconLeftContainer == null) {
        break missingId;
      }

      id = R.id.widgets_hint_view_internal_link_button;
      InternalLinkButton internalLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (internalLinkButton == null) {
        break missingId;
      }

      id = R.id.widgets_hint_view_spinner;
      ActivitySpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.widgets_hint_view_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView is passed through uncast, so the binding works with any parent type.
      return new HintViewBinding(rootView, hintButton, buttonContainer, icon, iconLeftContainer,
          internalLinkButton, spinner, text);
    }
    // getResourceName resolves the failed ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

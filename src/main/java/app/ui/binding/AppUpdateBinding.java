/*
 * Wraps the fragment_app_update layout so callers get its root and three child views as typed
 * final fields. Both inflate overloads end in bind. bind looks up each child by id in a fixed
 * order and calls the private constructor only after all three are found, so a finished instance
 * never holds a null view. The binding keeps no other state, and getRoot returns the same
 * ConstraintLayout that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton fragmentAppUpdateButton;

  @NonNull
  public final AppCompatImageView fragmentAppUpdateIcon;

  @NonNull
  public final AppCompatTextView fragmentAppUpdateMessage;

  private AppUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton fragmentAppUpdateButton,
      @NonNull AppCompatImageView fragmentAppUpdateIcon,
      @NonNull AppCompatTextView fragmentAppUpdateMessage) {
    this.rootView = rootView;
    this.fragmentAppUpdateButton = fragmentAppUpdateButton;
    this.fragmentAppUpdateIcon = fragmentAppUpdateIcon;
    this.fragmentAppUpdateMessage = fragmentAppUpdateMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_ attributes get no container to resolve against,
    // and the view is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the new root rather than parent.
    // When attachment is asked for, addView below does it. A caller passing attachToParent true
    // must also pass a non-null parent.
    View root = inflater.inflate(R.layout.fragment_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUpdateBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    // After a break leaves this block, id still holds the id of the lookup that failed, and the
    // lines after the block turn it into a resource name.
    missingId: {
      id = R.id.fragmentAppUpdateButton;
      AppCompatButton fragmentAppUpdateButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppUpdateButton == null) {
        break missingId;
      }

      id = R.id.fragmentAppUpdateIcon;
      AppCompatImageView fragmentAppUpdateIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppUpdateIcon == null) {
        break missingId;
      }

      id = R.id.fragmentAppUpdateMessage;
      AppCompatTextView fragmentAppUpdateMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppUpdateMessage == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // makes it throw ClassCastException.
      return new AppUpdateBinding((ConstraintLayout) rootView, fragmentAppUpdateButton,
          fragmentAppUpdateIcon, fragmentAppUpdateMessage);
    }
    // For example, if the button is found but the icon is not, id here is
    // R.id.fragmentAppUpdateIcon and the exception text ends with that id's full package:id/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

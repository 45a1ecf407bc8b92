/*
 * Binds the modal progress view layout and exposes its activity spinner and text label. Its single
 * inflate overload adds the inflated views directly to the given parent and binds that parent, so
 * the binding's root is the caller's container. bind requires both children and throws, naming the
 * first one missing, if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ActivitySpinner;

public final class ModalViewProgressViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ActivitySpinner modalViewProgressViewSpinner;

  @NonNull
  public final TextView modalViewProgressViewText;

  private ModalViewProgressViewBinding(@NonNull View rootView,
      @NonNull ActivitySpinner modalViewProgressViewSpinner,
      @NonNull TextView modalViewProgressViewText) {
    this.rootView = rootView;
    this.modalViewProgressViewSpinner = modalViewProgressViewSpinner;
    this.modalViewProgressViewText = modalViewProgressViewText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalViewProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The binding's root is the parent itself, so a null parent is rejected before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the views to parent, so the lookups in bind search parent.
    inflater.inflate(R.layout.widgets_modal_view_progress_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ModalViewProgressViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If the spinner is found but the text is not, id holds the text's id when the break fires, so
    // the message names modal_view_progress_view_text.
    missingId: {
      id = R.id.modal_view_progress_view_spinner;
      ActivitySpinner modalViewProgressViewSpinner = ViewBindings.findChildViewById(rootView, id);
      if (modalViewProgressViewSpinner == null) {
        break missingId;
      }

      id = R.id.modal_view_progress_view_text;
      TextView modalViewProgressViewText = ViewBindings.findChildViewById(rootView, id);
      if (modalViewProgressViewText == null) {
        break missingId;
      }

      return new ModalViewProgressViewBinding(rootView, modalViewProgressViewSpinner,
          modalViewProgressViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

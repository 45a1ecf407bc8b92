/*
 * Binds an image and an index text that are inflated straight into a given parent, with that
 * parent serving as the binding's root. inflate attaches the layout content to parent, then bind
 * finds both required children under it and throws a NullPointerException naming the id of
 * whichever is absent first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class WidgetsIndexViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView indexText;

  private WidgetsIndexViewBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull TextView indexText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.indexText = indexText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsIndexViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Required because the content is attached to it and then bound as the root; the check gives a
    // NullPointerException labelled parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent makes this call attach the content; the returned view is not kept since
    // parent is bound next.
    inflater.inflate(R.layout.widgets_index_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetsIndexViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.widgets_index_view_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.widgets_index_view_index_text_view;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      // No cast is applied, so any View containing both ids can act as the root.
      return new WidgetsIndexViewBinding(rootView, imageView, indexText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

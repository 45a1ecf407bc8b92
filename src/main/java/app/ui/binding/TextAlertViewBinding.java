/*
 * Binds a text alert layout rooted at a ScrollView and exposes a nested message binding and a
 * LinearLayout container. inflate builds the tree, optionally attaches it, then calls bind. bind
 * finds the message view, wraps it with AlertViewMessageBinding.bind, and then finds the container
 * before constructing the binding. A missing view ends in an exception that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ScrollView;

public final class TextAlertViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlertViewMessageBinding content;

  @NonNull
  public final LinearLayout viewContainer;

  private TextAlertViewBinding(@NonNull ScrollView rootView, @NonNull AlertViewMessageBinding content,
      @NonNull LinearLayout viewContainer) {
    this.rootView = rootView;
    this.content = content;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextAlertViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextAlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R here is the same class as the imported R.
    View root = inflater.inflate(com.telvivel.welvirix.android.release.R.layout.text_alert_view,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextAlertViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.alert_view_message_text;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the container check. It
      // is created even on a run that later fails for a missing view_container.
      AlertViewMessageBinding binding_content = AlertViewMessageBinding.bind(content);

      id = com.telvivel.welvirix.android.release.R.id.view_container;
      LinearLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // The root is cast to the project's ScrollView widget, so the layout root must be that type.
      return new TextAlertViewBinding((ScrollView) rootView, binding_content, viewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the picker alert layout, whose root is itself the list, so binding needs no child lookups,
 * only a cast of the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ListView;

public final class PickerAlertViewBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView listView;

  private PickerAlertViewBinding(@NonNull ListView rootView, @NonNull ListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerAlertViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerAlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the list root; it is attached to parent afterwards
    // only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.picker_alert_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerAlertViewBinding bind(@NonNull View rootView) {
    // Explicit check despite the annotation, giving a NullPointerException labelled rootView
    // before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the list view.
    ListView listView = (ListView) rootView;

    // Both fields receive the same object; a root of any other type has already thrown
    // ClassCastException at the cast above.
    return new PickerAlertViewBinding((ListView) rootView, listView);
  }
}

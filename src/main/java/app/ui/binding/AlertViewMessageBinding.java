/*
 * Wraps a layout whose root is itself a single TextView, so this binding holds just that view and
 * has no child lookups. Both inflate overloads inflate R.layout.alert_view_message and pass the
 * root to bind, which checks it for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvivel.welvirix.android.release.R;

/**
 * View binding for the alert_view_message layout.
 */
public final class AlertViewMessageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private AlertViewMessageBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertViewMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertViewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_view_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertViewMessageBinding bind(@NonNull View rootView) {
    // No child lookup dereferences rootView here, so without this check a null would pass the cast
    // and be stored; it fails at bind instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new AlertViewMessageBinding((TextView) rootView);
  }
}

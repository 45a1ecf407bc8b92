/*
 * Wraps a layout whose root is itself a TextView, so the binding is that one view with no children
 * to look up. inflate passes the inflated root straight to bind.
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
 * View binding for the range_chooser_label layout.
 */
public final class RangeChooserLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private RangeChooserLabelBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RangeChooserLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RangeChooserLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.range_chooser_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RangeChooserLabelBinding bind(@NonNull View rootView) {
    // No lookup touches rootView here, so without this check a null would pass the cast and be
    // stored; it fails at bind instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any class other than TextView makes this cast throw ClassCastException.
    return new RangeChooserLabelBinding((TextView) rootView);
  }
}

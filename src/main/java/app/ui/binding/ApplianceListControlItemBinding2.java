/*
 * Binds a layout inflated from refreshed_control_list_tailing_item, whose root must be a
 * ConstraintLayout holding one TextView. Callers either use one of the two inflate overloads,
 * which both end in bind, or call bind on a view they already have. Either way the child is looked
 * up once and kept in a final field, so later access needs no search.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ApplianceListControlItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView tailingText;

  private ApplianceListControlItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull TextView tailingText) {
    this.root = rootView;
    this.tailingText = tailingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ApplianceListControlItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplianceListControlItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater only takes layout parameters from parent
    // and returns the new layout root rather than parent. Attaching is done by hand below, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.refreshed_control_list_tailing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplianceListControlItemBinding2 bind(@NonNull View rootView) {
    // The required child is looked up; if missing it is reported by its id.
    int id;
    missingId: {
      id = R.id.applianceListControlItemTailingText;
      TextView tailingText = ViewBindings.findChildViewById(rootView, id);
      if (tailingText == null) {
        break missingId;
      }

      return new ApplianceListControlItemBinding2((ConstraintLayout) rootView, tailingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

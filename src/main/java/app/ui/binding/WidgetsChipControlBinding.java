/*
 * Binds the single ConstraintLayout Flow helper of a chip control layout whose views inflate adds
 * straight into the parent passed in. That parent is then both the bound root and the view
 * searched for the Flow. A missing Flow id throws a NullPointerException carrying its resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class WidgetsChipControlBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A Flow is a ConstraintLayout helper that arranges referenced views. Only the helper is bound
   * here, not the views it references.
   */
  @NonNull
  public final Flow chipControlFlow;

  private WidgetsChipControlBinding(@NonNull View rootView, @NonNull Flow chipControlFlow) {
    this.rootView = rootView;
    this.chipControlFlow = chipControlFlow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsChipControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check means a null parent fails with the message "parent" before the inflater
    // touches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widgets_chip_control, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetsChipControlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.chipControlFlowLayout;
      Flow chipControlFlow = ViewBindings.findChildViewById(rootView, id);
      if (chipControlFlow == null) {
        break missingId;
      }

      return new WidgetsChipControlBinding(rootView, chipControlFlow);
    }
    // Reached only when chipControlFlowLayout is missing, because it is the one id this class
    // checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

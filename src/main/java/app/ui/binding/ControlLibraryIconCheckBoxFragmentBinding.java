/*
 * Binds the control_library_icon_check_box_fragment layout, a LinearLayout holding four
 * IconCheckBox children, to typed fields. inflate always creates the view unattached, adds it to
 * parent only when asked, and hands it to bind. bind resolves the four children in order and
 * builds the binding only after all are found, so an instance never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconCheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ControlLibraryIconCheckBoxFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * checkBox1 through checkBox4 are resolved from control_library_icon_check_box_1 through _4
   * respectively, so the digit in each field name matches the digit in its ID.
   */
  @NonNull
  public final IconCheckBox checkBox1;

  @NonNull
  public final IconCheckBox checkBox2;

  @NonNull
  public final IconCheckBox checkBox3;

  @NonNull
  public final IconCheckBox checkBox4;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private ControlLibraryIconCheckBoxFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull IconCheckBox checkBox1, @NonNull IconCheckBox checkBox2,
      @NonNull IconCheckBox checkBox3, @NonNull IconCheckBox checkBox4) {
    this.rootView = rootView;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.checkBox4 = checkBox4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlLibraryIconCheckBoxFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlLibraryIconCheckBoxFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the call after this fails at addView with a
    // NullPointerException; the one-argument overload avoids this by passing false.
    View root = inflater.inflate(R.layout.control_library_icon_check_box_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlLibraryIconCheckBoxFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The labeled block serves as an early exit: each break leaves id holding the ID that failed,
    // so the code after the block can name it. Example: if box 3 is absent, checks 1 and 2 pass,
    // id is control_library_icon_check_box_3, and box 4 is never looked up.
    missingId: {
      id = R.id.control_library_icon_check_box_1;
      IconCheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.control_library_icon_check_box_2;
      IconCheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.control_library_icon_check_box_3;
      IconCheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = R.id.control_library_icon_check_box_4;
      IconCheckBox checkBox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox4 == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all four lookups, so a root of another type fails
      // with a ClassCastException only once every child was found.
      return new ControlLibraryIconCheckBoxFragmentBinding((LinearLayout) rootView, checkBox1,
          checkBox2, checkBox3, checkBox4);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if the ID is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

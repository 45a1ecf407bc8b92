/*
 * Binds the picker layout to typed fields. inflate builds the view tree from the layout resource,
 * and bind finds two Picker children, a stop Button and two value TextViews by ID. bind then wraps
 * them, with the root cast to LinearLayout, in an immutable instance. Every public field is
 * non-null, because bind throws as soon as one of the five lookups comes back empty.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.Picker;

public final class ControlLibraryPickerFragmentBinding implements ViewBinding {
  /**
   * Holds the view given to bind; a root that is not a LinearLayout fails the cast in bind with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Picker picker;

  @NonNull
  public final Picker picker2;

  @NonNull
  public final Button stopButton;

  @NonNull
  public final TextView valueTextView1;

  @NonNull
  public final TextView valueTextView2;

  private ControlLibraryPickerFragmentBinding(@NonNull LinearLayout root, @NonNull Picker picker,
      @NonNull Picker picker2, @NonNull Button stopButton, @NonNull TextView valueTextView1,
      @NonNull TextView valueTextView2) {
    this.root = root;
    this.picker = picker;
    this.picker2 = picker2;
    this.stopButton = stopButton;
    this.valueTextView1 = valueTextView1;
    this.valueTextView2 = valueTextView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ControlLibraryPickerFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlLibraryPickerFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the layout params; the root is added to it by hand only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.control_library_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlLibraryPickerFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      // The lookups run in field order, and id keeps the last one tried, so the exception names
      // the first child that is absent.
      id = R.id.control_library_picker_fragment_picker;
      Picker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.control_library_picker_fragment_picker2;
      Picker picker2 = ViewBindings.findChildViewById(rootView, id);
      if (picker2 == null) {
        break missingId;
      }

      id = R.id.control_library_picker_fragment_stop_button;
      Button stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.control_library_picker_fragment_value_textView1;
      TextView valueTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView1 == null) {
        break missingId;
      }

      id = R.id.control_library_picker_fragment_value_textView2;
      TextView valueTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView2 == null) {
        break missingId;
      }

      // The root itself is never searched by ID; it is only cast, so its own ID does not matter
      // here.
      return new ControlLibraryPickerFragmentBinding((LinearLayout) rootView, picker, picker2,
          stopButton, valueTextView1, valueTextView2);
    }
    // Runs only after a break, with id holding the failed lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the chip-control library screen, a ScrollView that holds two sets of controls. Each set
 * has two ChipControl views and two text views, and the ids of the second set start with floating.
 * inflate builds the tree and passes its root to bind. bind resolves all eight children by id and
 * throws if any is absent, so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipControl;

public final class ControlLibraryChipControlFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ChipControl myButton;

  @NonNull
  public final ChipControl profiles;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final ChipControl floatingMyButton;

  @NonNull
  public final ChipControl floatingProfiles;

  @NonNull
  public final AppCompatTextView floatingTextView1;

  @NonNull
  public final AppCompatTextView floatingTextView2;

  private ControlLibraryChipControlFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ChipControl myButton, @NonNull ChipControl profiles,
      @NonNull AppCompatTextView textView1, @NonNull AppCompatTextView textView2,
      @NonNull ChipControl floatingMyButton, @NonNull ChipControl floatingProfiles,
      @NonNull AppCompatTextView floatingTextView1, @NonNull AppCompatTextView floatingTextView2) {
    this.rootView = rootView;
    this.myButton = myButton;
    this.profiles = profiles;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.floatingMyButton = floatingMyButton;
    this.floatingProfiles = floatingProfiles;
    this.floatingTextView1 = floatingTextView1;
    this.floatingTextView2 = floatingTextView2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlLibraryChipControlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlLibraryChipControlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Adding the view to it happens in the next
    // step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.control_library_chip_control_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlLibraryChipControlFragmentBinding bind(@NonNull View rootView) {
    int id;
    // All eight lookups use the same labeled-block pattern. The id variable is updated before each
    // search, so after a break it names the lookup that failed.
    missingId: {
      id = R.id.controlLibraryChipControlMyButton;
      ChipControl myButton = ViewBindings.findChildViewById(rootView, id);
      if (myButton == null) {
        break missingId;
      }

      id = R.id.controlLibraryChipControlProfiles;
      ChipControl profiles = ViewBindings.findChildViewById(rootView, id);
      if (profiles == null) {
        break missingId;
      }

      id = R.id.controlLibraryChipTextView1;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.controlLibraryChipTextView2;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The floating set is looked up after the first four views. If
      // floatingControlLibraryChipControlProfiles is missing, the exception names that id even
      // though the first five views all resolved.
      id = R.id.floatingControlLibraryChipControlMyButton;
      ChipControl floatingMyButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingMyButton == null) {
        break missingId;
      }

      id = R.id.floatingControlLibraryChipControlProfiles;
      ChipControl floatingProfiles = ViewBindings.findChildViewById(rootView, id);
      if (floatingProfiles == null) {
        break missingId;
      }

      id = R.id.floatingControlLibraryChipTextView1;
      AppCompatTextView floatingTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (floatingTextView1 == null) {
        break missingId;
      }

      id = R.id.floatingControlLibraryChipTextView2;
      AppCompatTextView floatingTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (floatingTextView2 == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A layout whose root is not a ScrollView fails here
      // with ClassCastException, after every child was found.
      return new ControlLibraryChipControlFragmentBinding((ScrollView) rootView, myButton, profiles,
          textView1, textView2, floatingMyButton, floatingProfiles, floatingTextView1,
          floatingTextView2);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the assist-control fragment layout into a typed holder in two steps: inflate creates the
 * view tree, then bind resolves the two children by id in a fixed order and hands them with the
 * root to the private constructor. Callers that already have an inflated tree can skip inflate and
 * call bind. A holder is built only after both lookups succeed, so none of its fields is ever
 * null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.dallebex_assist.DalleBexAssistControl;

/**
 * Holds the control and its picked-level text from
 * control_library_dallebex_assist_control_fragment. Both must be present or bind throws.
 */
public final class ControlLibraryDalleBexAssistControlFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved first, from R.id.controlLibraryDalleBexAssistControl.
   */
  @NonNull
  public final DalleBexAssistControl dalleBexAssistControl;

  /**
   * Resolved second; bind neither reads nor sets its text.
   */
  @NonNull
  public final AppCompatTextView dalleBexPickedLevel;

  private ControlLibraryDalleBexAssistControlFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DalleBexAssistControl dalleBexAssistControl,
      @NonNull AppCompatTextView dalleBexPickedLevel) {
    this.rootView = rootView;
    this.dalleBexAssistControl = dalleBexAssistControl;
    this.dalleBexPickedLevel = dalleBexPickedLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlLibraryDalleBexAssistControlFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is left detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlLibraryDalleBexAssistControlFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only shapes the root's layout params; the attach step follows by hand.
    View root = inflater.inflate(R.layout.control_library_dallebex_assist_control_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlLibraryDalleBexAssistControlFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Lookups stop at the first missing id, so a layout missing both views reports only
    // controlLibraryDalleBexAssistControl.
    missingId: {
      id = R.id.controlLibraryDalleBexAssistControl;
      DalleBexAssistControl dalleBexAssistControl = ViewBindings.findChildViewById(rootView, id);
      if (dalleBexAssistControl == null) {
        break missingId;
      }

      id = R.id.controlLibraryDalleBexPickedLevel;
      AppCompatTextView dalleBexPickedLevel = ViewBindings.findChildViewById(rootView, id);
      if (dalleBexPickedLevel == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws a ClassCastException
      // here.
      return new ControlLibraryDalleBexAssistControlFragmentBinding((ConstraintLayout) rootView,
          dalleBexAssistControl, dalleBexPickedLevel);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

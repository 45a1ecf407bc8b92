/*
 * Gives typed access to eight views of the fragment_firmware_update_notes layout: a title, a list,
 * a hints view, a confirm button, error text and icon views, and two ConstraintLayout Group
 * helpers. inflate builds the tree and passes it to bind. bind resolves each id in declaration
 * order and either returns a complete binding or throws, naming the first id it could not find. A
 * Group sets the visibility of the views it references, so code using this binding can switch a
 * whole set of views on or off through one field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ExplanationItemsView;
import com.telvivel.welvirix.app.widgets.IconTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FirmwareUpdateNotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton firmwareUpdateNotesConfirmButton;

  @NonNull
  public final IconTextView firmwareUpdateNotesErrorIconTextView;

  @NonNull
  public final TextView firmwareUpdateNotesErrorTextView;

  /**
   * A Group is a View subclass that draws nothing itself, which is why it can be looked up and
   * held like the other fields.
   */
  @NonNull
  public final Group firmwareUpdateNotesErrorViewGroup;

  /**
   * The binding only finds this RecyclerView; an adapter and layout manager must still be set
   * before it shows any rows.
   */
  @NonNull
  public final RecyclerView firmwareUpdateNotesList;

  @NonNull
  public final ExplanationItemsView firmwareUpdateNotesNotPossibleHints;

  @NonNull
  public final TextView firmwareUpdateNotesTitle;

  @NonNull
  public final Group firmwareUpdateNotesViewGroup;

  /**
   * Private; bind is the only caller and passes the views in the same order it looked them up.
   */
  private FirmwareUpdateNotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton firmwareUpdateNotesConfirmButton,
      @NonNull IconTextView firmwareUpdateNotesErrorIconTextView,
      @NonNull TextView firmwareUpdateNotesErrorTextView,
      @NonNull Group firmwareUpdateNotesErrorViewGroup,
      @NonNull RecyclerView firmwareUpdateNotesList,
      @NonNull ExplanationItemsView firmwareUpdateNotesNotPossibleHints,
      @NonNull TextView firmwareUpdateNotesTitle, @NonNull Group firmwareUpdateNotesViewGroup) {
    this.rootView = rootView;
    this.firmwareUpdateNotesConfirmButton = firmwareUpdateNotesConfirmButton;
    this.firmwareUpdateNotesErrorIconTextView = firmwareUpdateNotesErrorIconTextView;
    this.firmwareUpdateNotesErrorTextView = firmwareUpdateNotesErrorTextView;
    this.firmwareUpdateNotesErrorViewGroup = firmwareUpdateNotesErrorViewGroup;
    this.firmwareUpdateNotesList = firmwareUpdateNotesList;
    this.firmwareUpdateNotesNotPossibleHints = firmwareUpdateNotesNotPossibleHints;
    this.firmwareUpdateNotesTitle = firmwareUpdateNotesTitle;
    this.firmwareUpdateNotesViewGroup = firmwareUpdateNotesViewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareUpdateNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareUpdateNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; false keeps root as the layout's own ConstraintLayout so
    // bind can cast it.
    View root = inflater.inflate(R.layout.fragment_firmware_update_notes, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareUpdateNotesBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each break leaves the block with id on the failed lookup, so the code after the block never
    // handles a null view and only needs id.
    missingId: {
      // These ids are camelCase constants, so renaming a view's id in the layout removes the
      // constant and breaks compilation here rather than failing at runtime.
      id = R.id.firmwareUpdateNotesConfirmButton;
      AppCompatButton firmwareUpdateNotesConfirmButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateNotesConfirmButton == null) {
        break missingId;
      }

      id = R.id.firmwareUpdateNotesErrorIconTextView;
      IconTextView firmwareUpdateNotesErrorIconTextView = (IconTextView) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateNotesErrorIconTextView == null) {
        break missingId;
      }

      id = R.id.firmwareUpdateNotesErrorTextView;
      TextView firmwareUpdateNotesErrorTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateNotesErrorTextView == null) {
        break missingId;
      }

      id = R.id.firmwareUpdateNotesErrorViewGroup;
      // Throws ClassCastException if the view under this id is not a Group, for example if the
      // helper is replaced by an ordinary layout.
      Group firmwareUpdateNotesErrorViewGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateNotesErrorViewGroup == null) {
        break missingId;
      }

      id = R.id.firmwareUpdateNotesList;
      RecyclerView firmwareUpdateNotesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateNotesList == null) {
        break missingId;
      }

      id = R.id.firmwareUpdateNotesNotPossibleHints;
      ExplanationItemsView firmwareUpdateNotesNotPossibleHints = (ExplanationItemsView) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateNotesNotPossibleHints == null) {
        break missingId;
      }

      id = R.id.firmwareUpdateNotesTitle;
      TextView firmwareUpdateNotesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateNotesTitle == null) {
        break missingId;
      }

      // This is the last of eight lookups; getting past it means every field can be filled.
      id = R.id.firmwareUpdateNotesViewGroup;
      Group firmwareUpdateNotesViewGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateNotesViewGroup == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root of the bound tree is not a ConstraintLayout.
      return new FirmwareUpdateNotesBinding((ConstraintLayout) rootView,
          firmwareUpdateNotesConfirmButton, firmwareUpdateNotesErrorIconTextView,
          firmwareUpdateNotesErrorTextView, firmwareUpdateNotesErrorViewGroup,
          firmwareUpdateNotesList, firmwareUpdateNotesNotPossibleHints, firmwareUpdateNotesTitle,
          firmwareUpdateNotesViewGroup);
    }
    // This runs only after a break, so id is one of the ids looked up above and resolves to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

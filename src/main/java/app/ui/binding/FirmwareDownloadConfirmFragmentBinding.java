/*
 * Binds the firmware download confirmation layout, which has a ConstraintLayout root, to a holder
 * of eight required views: a confirm button, a RecyclerView of notes, a title, two Groups, an
 * error icon view, an error text view and a possible-solution view. inflate builds the layout and
 * calls bind. bind looks up each id in turn and throws at the first one that is absent, so every
 * returned instance has all eight fields set. The two Group fields each control the visibility of
 * the views they reference, which lets callers switch between blocks of the screen with few calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ExplanationItemsView;
import com.telvivel.welvirix.app.widgets.IconTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FirmwareDownloadConfirmFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  /**
   * A RecyclerView shows no rows until an adapter and a layout manager are set on it. This binding
   * sets neither.
   */
  @NonNull
  public final RecyclerView confirmNotes;

  @NonNull
  public final IconTextView errorIconTextView;

  @NonNull
  public final TextView errorTextView;

  /**
   * Group for the error-related views. Changing its visibility changes the visibility of every
   * view it references.
   */
  @NonNull
  public final Group errorViewGroup;

  @NonNull
  public final ExplanationItemsView possibleSolution;

  @NonNull
  public final TextView title;

  /**
   * A second Group, handled separately from errorViewGroup, so each referenced block can be
   * toggled on its own.
   */
  @NonNull
  public final Group viewGroup;

  /**
   * Private, so instances come only from bind, which passes views already checked non-null. The
   * constructor only stores them.
   */
  private FirmwareDownloadConfirmFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton confirmButton, @NonNull RecyclerView confirmNotes,
      @NonNull IconTextView errorIconTextView, @NonNull TextView errorTextView,
      @NonNull Group errorViewGroup, @NonNull ExplanationItemsView possibleSolution,
      @NonNull TextView title, @NonNull Group viewGroup) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.confirmNotes = confirmNotes;
    this.errorIconTextView = errorIconTextView;
    this.errorTextView = errorTextView;
    this.errorViewGroup = errorViewGroup;
    this.possibleSolution = possibleSolution;
    this.title = title;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The eight lookups follow field order. For example, if the layout has the confirm button and
   * the notes list but lacks the error icon view, the third step sets id to
   * R.id.firmwareDownloadConfirmErrorIconTextView and breaks. The exception then names that
   * resource, and the remaining five ids are never searched.
   */
  @NonNull
  public static FirmwareDownloadConfirmFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.firmwareDownloadConfirmConfirmButton;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadConfirmConfirmNotes;
      RecyclerView confirmNotes = ViewBindings.findChildViewById(rootView, id);
      if (confirmNotes == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadConfirmErrorIconTextView;
      IconTextView errorIconTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorIconTextView == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadConfirmErrorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadConfirmErrorViewGroup;
      Group errorViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorViewGroup == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadConfirmPossibleSolution;
      ExplanationItemsView possibleSolution = ViewBindings.findChildViewById(rootView, id);
      if (possibleSolution == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadConfirmTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadConfirmViewGroup;
      Group viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new FirmwareDownloadConfirmFragmentBinding((ConstraintLayout) rootView, confirmButton,
          confirmNotes, errorIconTextView, errorTextView, errorViewGroup, possibleSolution, title,
          viewGroup);
    }
    // The message names the first missing view by resource name, not by its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FirmwareDownloadConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false for the inflater, so the returned view is the layout root and the
   * parent only supplies LayoutParams. addView attaches it when asked, and that requires parent to
   * be non-null.
   */
  @NonNull
  public static FirmwareDownloadConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_firmware_download_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

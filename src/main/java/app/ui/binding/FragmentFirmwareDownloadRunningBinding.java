/*
 * Binds the running firmware-download layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind resolves seven children by ID: a confirm button, a download image,
 * a notes RecyclerView, and a release-notes arrow, layout and title, plus a divider view. bind
 * then wraps them with the ConstraintLayout root in an immutable instance. A missing child makes
 * bind throw with that child's resource name, so no instance has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconTextView;

public final class FragmentFirmwareDownloadRunningBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; a different root type fails there.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final RecyclerView notes;

  @NonNull
  public final AppCompatImageView releaseNotesArrow;

  /**
   * A nested ConstraintLayout found by ID, distinct from root, which is the top view and is never
   * looked up.
   */
  @NonNull
  public final ConstraintLayout releaseNotesLayout;

  @NonNull
  public final IconTextView releaseNotesTitle;

  /**
   * Typed only as View, so any widget carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View itemDivider;

  private FragmentFirmwareDownloadRunningBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton confirmButton, @NonNull ImageView downloadImage,
      @NonNull RecyclerView notes, @NonNull AppCompatImageView releaseNotesArrow,
      @NonNull ConstraintLayout releaseNotesLayout, @NonNull IconTextView releaseNotesTitle,
      @NonNull View itemDivider) {
    this.root = root;
    this.confirmButton = confirmButton;
    this.downloadImage = downloadImage;
    this.notes = notes;
    this.releaseNotesArrow = releaseNotesArrow;
    this.releaseNotesLayout = releaseNotesLayout;
    this.releaseNotesTitle = releaseNotesTitle;
    this.itemDivider = itemDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFirmwareDownloadRunningBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirmwareDownloadRunningBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation; that happens below only if attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_firmware_download_running, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirmwareDownloadRunningBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      // id is updated before every lookup so that the exception after the block names the view
      // that was missing; with several missing, the earliest in this order wins.
      id = R.id.firmwareDownloadRunningConfirmButton;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadRunningDownloadImage;
      ImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      // The RecyclerView is only found here; nothing in this class sets its adapter or layout
      // manager.
      id = R.id.firmwareDownloadRunningNotes;
      RecyclerView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.release_notes_arrow_view;
      AppCompatImageView releaseNotesArrow = ViewBindings.findChildViewById(rootView, id);
      if (releaseNotesArrow == null) {
        break missingId;
      }

      id = R.id.releaseNotesLayout;
      ConstraintLayout releaseNotesLayout = ViewBindings.findChildViewById(rootView, id);
      if (releaseNotesLayout == null) {
        break missingId;
      }

      id = R.id.release_notes_title;
      IconTextView releaseNotesTitle = ViewBindings.findChildViewById(rootView, id);
      if (releaseNotesTitle == null) {
        break missingId;
      }

      // The lookup is by ID alone, so this view only has to exist somewhere below the root under
      // that ID.
      id = R.id.widgetNavigationViewItemDivider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      // Reached only once all seven lookups have returned non-null views.
      return new FragmentFirmwareDownloadRunningBinding((ConstraintLayout) rootView, confirmButton,
          downloadImage, notes, releaseNotesArrow, releaseNotesLayout, releaseNotesTitle,
          itemDivider);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

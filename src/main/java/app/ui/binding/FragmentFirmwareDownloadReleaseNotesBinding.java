/*
 * Binds the firmware-download release-notes layout, a ConstraintLayout root with ten required
 * child views. inflate creates the view tree and passes its root to bind, which looks up each
 * child by id in a fixed order. The binding is built only when every child is found. The first
 * missing child stops the lookups and raises a NullPointerException naming its id. The root is
 * cast to ConstraintLayout only after all lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.WebView;

public final class FragmentFirmwareDownloadReleaseNotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  /**
   * Typed as the WebView imported from the app's widgets package, not android.webkit.WebView. The
   * view found at its id must be an instance of that class, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final WebView releaseNotesDescription;

  @NonNull
  public final TextView moduleDescriptor;

  @NonNull
  public final TextView moduleTitle;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView sizeTitle;

  @NonNull
  public final TextView title;

  /**
   * A ConstraintLayout Group is a view in the hierarchy, so it is found by id and required just
   * like the visible children.
   */
  @NonNull
  public final Group transactionGroup;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView versionTitle;

  private FragmentFirmwareDownloadReleaseNotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton confirmButton, @NonNull WebView releaseNotesDescription,
      @NonNull TextView moduleDescriptor, @NonNull TextView moduleTitle, @NonNull TextView size,
      @NonNull TextView sizeTitle, @NonNull TextView title, @NonNull Group transactionGroup,
      @NonNull TextView version, @NonNull TextView versionTitle) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.releaseNotesDescription = releaseNotesDescription;
    this.moduleDescriptor = moduleDescriptor;
    this.moduleTitle = moduleTitle;
    this.size = size;
    this.sizeTitle = sizeTitle;
    this.title = title;
    this.transactionGroup = transactionGroup;
    this.version = version;
    this.versionTitle = versionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirmwareDownloadReleaseNotesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirmwareDownloadReleaseNotesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; root stays the inflated ConstraintLayout. The
    // manual addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_firmware_download_release_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirmwareDownloadReleaseNotesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view that was
    // missing. Only when all ten lookups succeed does control reach the return inside the block.
    missingId: {
      id = R.id.firmwareDownloadReleaseNotesConfirmButton;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadReleaseNotesDescription;
      WebView releaseNotesDescription = ViewBindings.findChildViewById(rootView, id);
      // For example, if the button exists but the description does not, this break leaves id at
      // firmwareDownloadReleaseNotesDescription, and the eight later lookups never run.
      if (releaseNotesDescription == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadReleaseNotesModuleDescriptor;
      TextView moduleDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (moduleDescriptor == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadReleaseNotesModuleTitle;
      TextView moduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (moduleTitle == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadReleaseNotesSize;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadReleaseNotesSizeTitle;
      TextView sizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (sizeTitle == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadReleaseNotesTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadReleaseNotesTransactionGroup;
      Group transactionGroup = ViewBindings.findChildViewById(rootView, id);
      if (transactionGroup == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadReleaseNotesVersion;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadReleaseNotesVersionTitle;
      TextView versionTitle = ViewBindings.findChildViewById(rootView, id);
      if (versionTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another type fails with a ClassCastException only
      // after all children were found.
      return new FragmentFirmwareDownloadReleaseNotesBinding((ConstraintLayout) rootView,
          confirmButton, releaseNotesDescription, moduleDescriptor, moduleTitle, size, sizeTitle,
          title, transactionGroup, version, versionTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the layout's id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

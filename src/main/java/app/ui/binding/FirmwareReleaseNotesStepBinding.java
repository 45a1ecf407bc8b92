/*
 * Binds the release-notes step layout of a firmware update flow, exposing three text views and a
 * web view under a LinearLayout root. The inflate overloads create the tree from the layout
 * resource and pass its root to bind. bind resolves the four ids in order and either builds the
 * binding or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.WebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FirmwareReleaseNotesStepBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be that class or one of
   * its subclasses.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firmwareUpdateModuleDescriptor;

  /**
   * Typed as the app's own widgets WebView class, not android.webkit.WebView. The cast in bind
   * therefore expects that class or a subclass of it.
   */
  @NonNull
  public final WebView firmwareUpdateReleaseNotesDescription;

  @NonNull
  public final TextView firmwareUpdateSize;

  @NonNull
  public final TextView firmwareUpdateVersion;

  private FirmwareReleaseNotesStepBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firmwareUpdateModuleDescriptor,
      @NonNull WebView firmwareUpdateReleaseNotesDescription, @NonNull TextView firmwareUpdateSize,
      @NonNull TextView firmwareUpdateVersion) {
    this.rootView = rootView;
    this.firmwareUpdateModuleDescriptor = firmwareUpdateModuleDescriptor;
    this.firmwareUpdateReleaseNotesDescription = firmwareUpdateReleaseNotesDescription;
    this.firmwareUpdateSize = firmwareUpdateSize;
    this.firmwareUpdateVersion = firmwareUpdateVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareReleaseNotesStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareReleaseNotesStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for layout parameters, but not attached here. Attaching
    // is left to the flag below.
    View root = inflater.inflate(R.layout.firmware_download_release_notes_step_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareReleaseNotesStepBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookup order decides which id is reported. For example, if
    // firmwareUpdateModuleDescriptor and the description web view are found but
    // firmware_update_size is not, id holds R.id.firmware_update_size at the break, and
    // firmware_update_version is never searched.
    missingId: {
      id = R.id.firmware_update_module_descriptor;
      TextView firmwareUpdateModuleDescriptor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateModuleDescriptor == null) {
        break missingId;
      }

      id = R.id.firmware_update_release_notes_description;
      WebView firmwareUpdateReleaseNotesDescription = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateReleaseNotesDescription == null) {
        break missingId;
      }

      id = R.id.firmware_update_size;
      TextView firmwareUpdateSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateSize == null) {
        break missingId;
      }

      id = R.id.firmware_update_version;
      TextView firmwareUpdateVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateVersion == null) {
        break missingId;
      }

      // The root cast happens only after every child is found. A missing child is therefore
      // reported ahead of a wrong root class.
      return new FirmwareReleaseNotesStepBinding((LinearLayout) rootView,
          firmwareUpdateModuleDescriptor, firmwareUpdateReleaseNotesDescription, firmwareUpdateSize,
          firmwareUpdateVersion);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

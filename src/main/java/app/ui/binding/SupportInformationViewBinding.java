/*
 * Binds the support information view: a LinearLayout root with a description text, a title text
 * and an inner LinearLayout with id textsContainer. The inflate overloads inflate without
 * attaching, attach only on request, then call bind. bind resolves the three ids in order and
 * throws with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class SupportInformationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * A second LinearLayout nested under the root, separate from rootView.
   */
  @NonNull
  public final LinearLayout textsContainer;

  private SupportInformationViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull TextView title,
      @NonNull LinearLayout textsContainer) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
    this.textsContainer = textsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportInformationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportInformationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widgets_support_information_view, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportInformationViewBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // The description is checked before the title, so if both are missing the message names
      // supportInformationDescription.
      id = R.id.supportInformationDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.supportInformationTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.textsContainer;
      LinearLayout textsContainer = ViewBindings.findChildViewById(rootView, id);
      if (textsContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new SupportInformationViewBinding((LinearLayout) rootView, description, title,
          textsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the home section header item, a ConstraintLayout root with a single header TextView.
 * inflate creates the item, attaches it if asked, and passes it to bind. bind returns the binding
 * or throws, naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class HomeSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView header;

  private HomeSectionHeaderBinding(@NonNull ConstraintLayout root, @NonNull TextView header) {
    this.root = root;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent only provides layout params. Attaching happens
    // through addView, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_home_section_header_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragmentHomeSectionHeader;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root cast is checked only after the header is found. A root of any other class throws
      // ClassCastException.
      return new HomeSectionHeaderBinding((ConstraintLayout) rootView, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

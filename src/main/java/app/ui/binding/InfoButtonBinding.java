/*
 * Binds the info button layout, whose root is a LinearLayoutCompat holding one image view. inflate
 * optionally attaches the view to a parent, then hands it to bind. bind returns the binding or
 * throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView infoImageView;

  private InfoButtonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView infoImageView) {
    this.rootView = rootView;
    this.infoImageView = infoImageView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params at inflation; it is added to explicitly below, so
    // attachToParent set to true with a null parent cannot work.
    View root = inflater.inflate(R.layout.widget_info_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoButtonBinding bind(@NonNull View rootView) {
    // Looks up the required child view; breaks out with its id if it is missing.
    int id;
    missingId: {
      id = R.id.infoImageView;
      AppCompatImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      // The cast fixes the root type; a layout whose root is not a LinearLayoutCompat fails here.
      return new InfoButtonBinding((LinearLayoutCompat) rootView, infoImageView);
    }
    // Converts the id to its resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

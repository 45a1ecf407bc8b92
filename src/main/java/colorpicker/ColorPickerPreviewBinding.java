/*
 * Binds the preview layout, a FrameLayout root holding one image view, through the same
 * inflate-then-bind path. bind looks up the image by ID and throws with that ID's resource name if
 * the image is absent.
 */
package colorpicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.skydoves.colorpickerview.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class represents xml layout file item. It provides view components
 * inside of corresponding xml layout file.
 *
 */
public final class ColorPickerPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final FrameLayout contentFrame;

  private ColorPickerPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView previewImage, @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation: a given parent only supplies layout parameters, and
    // attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.E, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.j0;
      AppCompatImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // No lookup is needed here because contentFrame is the root view itself, so contentFrame and
      // getRoot() return the same FrameLayout object.
      FrameLayout contentFrame = (FrameLayout) rootView;

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ColorPickerPreviewBinding((FrameLayout) rootView, previewImage, contentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

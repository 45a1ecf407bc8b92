/*
 * Wraps the statistics header layout, whose only view is an ImageView root, so bind does no child
 * lookups and just casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvivel.welvirix.android.release.R;

public final class StatisticsViewHeaderBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageView;

  private StatisticsViewHeaderBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticsViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticsViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the ImageView itself rather than parent; it is
    // added to parent by hand only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.statistics_view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsViewHeaderBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException labelled rootView, before the cast could be reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the image view.
    ImageView imageView = (ImageView) rootView;

    // Root and imageView are one object; any root that is not an ImageView has already thrown
    // ClassCastException at the cast above.
    return new StatisticsViewHeaderBinding((ImageView) rootView, imageView);
  }
}

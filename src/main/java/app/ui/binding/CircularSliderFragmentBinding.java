/*
 * Inflates the circular slider fragment layout and exposes its FrameLayout root, circular slider,
 * progress text and seek bar as typed fields. The one-argument inflate delegates with no parent.
 * The three-argument form inflates, optionally attaches, and hands the new root to bind. bind
 * resolves the three children in order and throws with the resource name of the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.CircularSlider;

public final class CircularSliderFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularSlider circularSlider;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final SeekBar seekBar;

  private CircularSliderFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CircularSlider circularSlider, @NonNull TextView progressText,
      @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.circularSlider = circularSlider;
    this.progressText = progressText;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircularSliderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircularSliderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching is left
    // to addView below, so the inflated root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.control_library_circular_slider_fragment, parent, false);
    // Attaching needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularSliderFragmentBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.control_library_circular_slider;
      CircularSlider circularSlider = ViewBindings.findChildViewById(rootView, id);
      if (circularSlider == null) {
        break missingId;
      }

      id = R.id.control_library_progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.control_library_seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The cast requires the view handed to bind to be a FrameLayout. Any other root type throws
      // ClassCastException here, after all three lookups have passed.
      return new CircularSliderFragmentBinding((FrameLayout) rootView, circularSlider, progressText,
          seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

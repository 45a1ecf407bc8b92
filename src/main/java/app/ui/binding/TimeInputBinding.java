/*
 * Binds a time input whose layout is inflated directly into a given parent, with one TextView for
 * an emoji and one for the time. inflate adds the layout's content to the parent and then binds
 * the parent itself, so getRoot() returns that parent. bind finds the emoji view and then the time
 * view, and throws with the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TimeInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final TextView time;

  private TimeInputBinding(@NonNull View rootView, @NonNull TextView emoji, @NonNull TextView time) {
    this.rootView = rootView;
    this.emoji = emoji;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.widgetsTimeInputEmoji;
      TextView emoji = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.widgetsTimeInputTime;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root is stored as a plain View with no cast, so any parent type can be the root.
      return new TimeInputBinding(rootView, emoji, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TimeInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the inflated content has no root of its own to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this form attaches the content to the parent, so the views must not be
    // added again.
    inflater.inflate(R.layout.widgets_time_input, parent);
    // Binding the parent means the lookups search all of the parent's children, not only those
    // just inflated.
    return TimeInputBinding.bind(parent);
  }
}

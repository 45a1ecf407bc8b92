/*
 * Wraps the views of the ambient light content layout in typed final fields, so callers reach the
 * color picker, description, header switch, switch container and title without their own lookups.
 * Either inflate overload builds the view tree and hands its root to bind. bind finds each
 * required child by id and only then calls the private constructor. A missing child ends in an
 * exception instead of a half-filled binding.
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
import com.telvivel.welvirix.app.widgets.ColorPickerTabhostView;
import com.telvivel.welvirix.app.widgets.Switch;

public final class AmbientLightContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorPickerTabhostView ambientLightColorPick;

  @NonNull
  public final TextView ambientLightDescription;

  @NonNull
  public final Switch ambientLightHeaderSwitch;

  @NonNull
  public final LinearLayout ambientLightSwitchContainer;

  @NonNull
  public final TextView ambientLightTitleLable;

  private AmbientLightContentBinding(@NonNull LinearLayout rootView,
      @NonNull ColorPickerTabhostView ambientLightColorPick,
      @NonNull TextView ambientLightDescription, @NonNull Switch ambientLightHeaderSwitch,
      @NonNull LinearLayout ambientLightSwitchContainer, @NonNull TextView ambientLightTitleLable) {
    this.rootView = rootView;
    this.ambientLightColorPick = ambientLightColorPick;
    this.ambientLightDescription = ambientLightDescription;
    this.ambientLightHeaderSwitch = ambientLightHeaderSwitch;
    this.ambientLightSwitchContainer = ambientLightSwitchContainer;
    this.ambientLightTitleLable = ambientLightTitleLable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientLightContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmbientLightContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching is
    // done by hand below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.ambient_light_content_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientLightContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first missing view breaks out of the block. If the
    // color picker exists but the description does not, id still holds the description's id when
    // control falls through.
    missingId: {
      id = R.id.ambient_light_color_pick;
      ColorPickerTabhostView ambientLightColorPick = ViewBindings.findChildViewById(rootView, id);
      if (ambientLightColorPick == null) {
        break missingId;
      }

      id = R.id.ambient_light_description;
      TextView ambientLightDescription = ViewBindings.findChildViewById(rootView, id);
      if (ambientLightDescription == null) {
        break missingId;
      }

      id = R.id.ambient_light_header_switch;
      Switch ambientLightHeaderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ambientLightHeaderSwitch == null) {
        break missingId;
      }

      id = R.id.ambient_light_switch_container;
      LinearLayout ambientLightSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (ambientLightSwitchContainer == null) {
        break missingId;
      }

      id = R.id.ambient_light_title_lable;
      TextView ambientLightTitleLable = ViewBindings.findChildViewById(rootView, id);
      if (ambientLightTitleLable == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast requires the layout root to be a
      // LinearLayout, otherwise a ClassCastException is thrown.
      return new AmbientLightContentBinding((LinearLayout) rootView, ambientLightColorPick,
          ambientLightDescription, ambientLightHeaderSwitch, ambientLightSwitchContainer,
          ambientLightTitleLable);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the LinearLayout root of mcp_time_item_complex and eighteen child
 * views: labels with their values, a timeline, a switch, a checkbox, an energy price view and
 * their containers. inflate creates the tree and passes its root to bind. bind looks up all
 * eighteen children by id, in the same order as the constructor's parameters. It stops at the
 * first id that is absent and throws a NullPointerException naming it; otherwise it hands every
 * view to the private constructor. The fields are final, so the set of views is fixed for the life
 * of the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.EnergyPriceView;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.Switch;
import com.telvivel.welvirix.app.widgets.TimeLine;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TimeItemComplexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the id energyPriceInfoHeaderImageView. Several fields here have names that differ
   * from their ids, so search by the id when changing the layout.
   */
  @NonNull
  public final AppCompatImageView energyPriceInfoHeaderImage;

  /**
   * This is a ConstraintLayout Group, which applies visibility changes to the views it references.
   * It is found by id like any other child view.
   */
  @NonNull
  public final Group energyPriceSwitchGroup;

  @NonNull
  public final EnergyPriceView energyPriceView;

  /**
   * The cast targets the app's own ScrollView widget imported above, not the platform class, and
   * the id used is mcp_temperature_item_scrollview.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView durationValue;

  @NonNull
  public final TextView endLabel;

  @NonNull
  public final TextView endValue;

  @NonNull
  public final CheckBox energyManagerCheckbox;

  @NonNull
  public final TextView startLabel;

  @NonNull
  public final TextView startValue;

  @NonNull
  public final TimeLine timeLine;

  /**
   * The cast targets the app's Switch widget, found under the id mcpTimeSwitchComponent.
   */
  @NonNull
  public final Switch timeSwitch;

  @NonNull
  public final TextView timeSwitchDescription;

  @NonNull
  public final TextView timeSwitchTitle;

  @NonNull
  public final ConstraintLayout timelineContainer;

  /**
   * The parameters are positional, and many neighbouring ones share the type TextView. Swapping
   * two of them in the call from bind would still compile but would bind the wrong view to a
   * field.
   */
  private TimeItemComplexBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView energyPriceInfoHeaderImage,
      @NonNull Group energyPriceSwitchGroup, @NonNull EnergyPriceView energyPriceView,
      @NonNull ScrollView scrollView, @NonNull TextView description,
      @NonNull LinearLayout descriptionContainer, @NonNull TextView durationLabel,
      @NonNull TextView durationValue, @NonNull TextView endLabel, @NonNull TextView endValue,
      @NonNull CheckBox energyManagerCheckbox, @NonNull TextView startLabel,
      @NonNull TextView startValue, @NonNull TimeLine timeLine, @NonNull Switch timeSwitch,
      @NonNull TextView timeSwitchDescription, @NonNull TextView timeSwitchTitle,
      @NonNull ConstraintLayout timelineContainer) {
    this.rootView = rootView;
    this.energyPriceInfoHeaderImage = energyPriceInfoHeaderImage;
    this.energyPriceSwitchGroup = energyPriceSwitchGroup;
    this.energyPriceView = energyPriceView;
    this.scrollView = scrollView;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.durationLabel = durationLabel;
    this.durationValue = durationValue;
    this.endLabel = endLabel;
    this.endValue = endValue;
    this.energyManagerCheckbox = energyManagerCheckbox;
    this.startLabel = startLabel;
    this.startValue = startValue;
    this.timeLine = timeLine;
    this.timeSwitch = timeSwitch;
    this.timeSwitchDescription = timeSwitchDescription;
    this.timeSwitchTitle = timeSwitchTitle;
    this.timelineContainer = timelineContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeItemComplexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeItemComplexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching. The
    // attach happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mcp_time_item_complex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path through here ends in bind, so an inflated tree that lacks a required child throws
    // instead of returning a partly filled binding.
    return bind(root);
  }

  @NonNull
  public static TimeItemComplexBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the lookup that failed. Only the return inside the
    // block is reached when all eighteen lookups succeed.
    missingId: {
      id = R.id.energyPriceInfoHeaderImageView;
      // A view found under the id but of a different class throws ClassCastException here rather
      // than being reported as missing.
      AppCompatImageView energyPriceInfoHeaderImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (energyPriceInfoHeaderImage == null) {
        break missingId;
      }

      id = R.id.energyPriceSwitchGroup;
      Group energyPriceSwitchGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (energyPriceSwitchGroup == null) {
        break missingId;
      }

      id = R.id.energyPriceView;
      EnergyPriceView energyPriceView = (EnergyPriceView) ViewBindings.findChildViewById(rootView, id);
      if (energyPriceView == null) {
        break missingId;
      }

      id = R.id.mcp_temperature_item_scrollview;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.mcp_time_item_complex_description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.mcp_time_item_complex_description_container;
      LinearLayout descriptionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.mcp_time_item_complex_duration_text_view;
      TextView durationLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.mcp_time_item_complex_duration_value_text_view;
      TextView durationValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationValue == null) {
        break missingId;
      }

      id = R.id.mcp_time_item_complex_end_text_view;
      TextView endLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endLabel == null) {
        break missingId;
      }

      id = R.id.mcp_time_item_complex_end_value_text_view;
      TextView endValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endValue == null) {
        break missingId;
      }

      id = R.id.mcp_time_item_complex_energy_manager_checkbox;
      CheckBox energyManagerCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (energyManagerCheckbox == null) {
        break missingId;
      }

      id = R.id.mcp_time_item_complex_start_text_view;
      TextView startLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startLabel == null) {
        break missingId;
      }

      id = R.id.mcp_time_item_complex_start_value_text_view;
      TextView startValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startValue == null) {
        break missingId;
      }

      id = R.id.mcp_time_item_complex_time_line;
      TimeLine timeLine = (TimeLine) ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
        break missingId;
      }

      id = R.id.mcpTimeSwitchComponent;
      Switch timeSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (timeSwitch == null) {
        break missingId;
      }

      id = R.id.mcpTimeSwitchDescription;
      TextView timeSwitchDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeSwitchDescription == null) {
        break missingId;
      }

      id = R.id.mcpTimeSwitchTitle;
      TextView timeSwitchTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeSwitchTitle == null) {
        break missingId;
      }

      id = R.id.timelineContainer;
      ConstraintLayout timelineContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (timelineContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only now, so a root of another type fails after all
      // children have been found.
      return new TimeItemComplexBinding((LinearLayout) rootView, energyPriceInfoHeaderImage,
          energyPriceSwitchGroup, energyPriceView, scrollView, description, descriptionContainer,
          durationLabel, durationValue, endLabel, endValue, energyManagerCheckbox, startLabel,
          startValue, timeLine, timeSwitch, timeSwitchDescription, timeSwitchTitle,
          timelineContainer);
    }
    // For example, if only the timeline container is absent, the message ends with the full
    // resource name of timelineContainer. With several views absent, only the earliest in lookup
    // order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

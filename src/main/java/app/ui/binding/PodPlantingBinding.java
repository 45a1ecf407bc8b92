/*
 * Binds the fragment_pod_planting layout: a MotionLayout root with two recycler views, cancel and
 * save buttons, a header with a title, a description with a divider, a search bar and a toolbar.
 * The inflate overloads create the layout and pass its root to bind. bind resolves ten children in
 * a fixed order and stops at the first one that is absent, throwing a NullPointerException whose
 * message names that id. Every field is final and non-null, so code holding the binding can use
 * any view without checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.AutoCompleteSearchBarWithNoDropBehavior;

public final class PodPlantingBinding implements ViewBinding {
  /**
   * getRoot returns this as a MotionLayout, so callers can use MotionLayout methods without a
   * cast.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final RecyclerView plantListRecycler;

  @NonNull
  public final AppCompatImageButton podPlantingButtonCancel;

  @NonNull
  public final AppCompatButton podPlantingButtonSave;

  @NonNull
  public final TextView podPlantingDescription;

  /**
   * Typed as plain View, so any widget class under this id is accepted.
   */
  @NonNull
  public final View podPlantingDescriptionDivider;

  @NonNull
  public final LinearLayout podPlantingHeader;

  @NonNull
  public final TextView podPlantingHeaderTitle;

  @NonNull
  public final RecyclerView podPlantingPlantedPods;

  @NonNull
  public final AutoCompleteSearchBarWithNoDropBehavior podPlantingSearchBar;

  @NonNull
  public final Toolbar podPlantingToolbar;

  /**
   * Private; instances come only from bind, after all ten lookups have succeeded.
   */
  private PodPlantingBinding(@NonNull MotionLayout rootView, @NonNull RecyclerView plantListRecycler,
      @NonNull AppCompatImageButton podPlantingButtonCancel,
      @NonNull AppCompatButton podPlantingButtonSave, @NonNull TextView podPlantingDescription,
      @NonNull View podPlantingDescriptionDivider, @NonNull LinearLayout podPlantingHeader,
      @NonNull TextView podPlantingHeaderTitle, @NonNull RecyclerView podPlantingPlantedPods,
      @NonNull AutoCompleteSearchBarWithNoDropBehavior podPlantingSearchBar,
      @NonNull Toolbar podPlantingToolbar) {
    this.rootView = rootView;
    this.plantListRecycler = plantListRecycler;
    this.podPlantingButtonCancel = podPlantingButtonCancel;
    this.podPlantingButtonSave = podPlantingButtonSave;
    this.podPlantingDescription = podPlantingDescription;
    this.podPlantingDescriptionDivider = podPlantingDescriptionDivider;
    this.podPlantingHeader = podPlantingHeader;
    this.podPlantingHeaderTitle = podPlantingHeaderTitle;
    this.podPlantingPlantedPods = podPlantingPlantedPods;
    this.podPlantingSearchBar = podPlantingSearchBar;
    this.podPlantingToolbar = podPlantingToolbar;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodPlantingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodPlantingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but the root is attached only through addView below,
    // and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pod_planting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodPlantingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception can name the missing view.
    int id;
    // Example: if the layout lacks podPlantingDescription, the lookups for plantListRecycler and
    // the two buttons succeed, id is left as R.id.podPlantingDescription at the break, and the
    // message names it; the six later views are never searched for.
    missingId: {
      id = R.id.plantListRecycler;
      RecyclerView plantListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (plantListRecycler == null) {
        break missingId;
      }

      id = R.id.podPlantingButtonCancel;
      AppCompatImageButton podPlantingButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (podPlantingButtonCancel == null) {
        break missingId;
      }

      id = R.id.podPlantingButtonSave;
      AppCompatButton podPlantingButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (podPlantingButtonSave == null) {
        break missingId;
      }

      id = R.id.podPlantingDescription;
      TextView podPlantingDescription = ViewBindings.findChildViewById(rootView, id);
      if (podPlantingDescription == null) {
        break missingId;
      }

      id = R.id.podPlantingDescriptionDivider;
      View podPlantingDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (podPlantingDescriptionDivider == null) {
        break missingId;
      }

      id = R.id.podPlantingHeader;
      LinearLayout podPlantingHeader = ViewBindings.findChildViewById(rootView, id);
      if (podPlantingHeader == null) {
        break missingId;
      }

      id = R.id.podPlantingHeaderTitle;
      TextView podPlantingHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (podPlantingHeaderTitle == null) {
        break missingId;
      }

      id = R.id.podPlantingPlantedPods;
      RecyclerView podPlantingPlantedPods = ViewBindings.findChildViewById(rootView, id);
      if (podPlantingPlantedPods == null) {
        break missingId;
      }

      id = R.id.podPlantingSearchBar;
      // The declared type sets the cast applied to findChildViewById's generic result, so a view
      // of another class under this id throws ClassCastException here instead of taking the
      // missing-id path.
      AutoCompleteSearchBarWithNoDropBehavior podPlantingSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (podPlantingSearchBar == null) {
        break missingId;
      }

      id = R.id.podPlantingToolbar;
      Toolbar podPlantingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (podPlantingToolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a MotionLayout.
      return new PodPlantingBinding((MotionLayout) rootView, plantListRecycler,
          podPlantingButtonCancel, podPlantingButtonSave, podPlantingDescription,
          podPlantingDescriptionDivider, podPlantingHeader, podPlantingHeaderTitle,
          podPlantingPlantedPods, podPlantingSearchBar, podPlantingToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

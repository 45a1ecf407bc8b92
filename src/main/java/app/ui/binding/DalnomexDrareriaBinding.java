/*
 * Gives the drareria fragment typed access to its appliance alias, descale counter texts and
 * progress bar, description area, two buttons and teaser list. inflate builds the ConstraintLayout
 * root from the layout resource, attaches it if asked, and passes it to bind. bind walks thirteen
 * ids in a fixed order and stops at the first one not found. Callers then read the public fields
 * directly, and the binding holds no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlsRecyclerView;
import com.telvivel.welvirix.app.widgets.IconTextView;

/**
 * Holds the views of the drareria fragment layout, each looked up once in bind. Every field is
 * non-null once built, because bind throws instead of creating a binding with a view missing.
 */
public final class DalnomexDrareriaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView applianceAlias;

  @NonNull
  public final AppCompatButton startDrareriaButton;

  @NonNull
  public final TextView descaleCounterCurrentDay;

  @NonNull
  public final TextView descaleCounterDaysRemaining;

  @NonNull
  public final TextView descaleCounterDescription;

  @NonNull
  public final ProgressBar descaleCounterProgressBar;

  @NonNull
  public final TextView descaleCounterTitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final NestedScrollView descriptionContainer;

  /**
   * Typed only as View, so callers get no widget-specific methods for the divider without a cast.
   */
  @NonNull
  public final View descriptionDivider;

  /**
   * Uses the app's IconTextView type, so bind fails with ClassCastException if the view under this
   * id is of an unrelated class.
   */
  @NonNull
  public final IconTextView noDataHint;

  @NonNull
  public final AppCompatButton resetButton;

  @NonNull
  public final ControlsRecyclerView teaserRecycler;

  /**
   * Private so that bind is the only way to build a binding. The arguments arrive in the same
   * order bind looks the views up. The two AppCompatButton parameters have the same type, so
   * swapping startDrareriaButton and resetButton would still compile.
   */
  private DalnomexDrareriaBinding(@NonNull ConstraintLayout root,
      @NonNull TextView applianceAlias, @NonNull AppCompatButton startDrareriaButton,
      @NonNull TextView descaleCounterCurrentDay, @NonNull TextView descaleCounterDaysRemaining,
      @NonNull TextView descaleCounterDescription, @NonNull ProgressBar descaleCounterProgressBar,
      @NonNull TextView descaleCounterTitle, @NonNull TextView description,
      @NonNull NestedScrollView descriptionContainer, @NonNull View descriptionDivider,
      @NonNull IconTextView noDataHint, @NonNull AppCompatButton resetButton,
      @NonNull ControlsRecyclerView teaserRecycler) {
    this.root = root;
    this.applianceAlias = applianceAlias;
    this.startDrareriaButton = startDrareriaButton;
    this.descaleCounterCurrentDay = descaleCounterCurrentDay;
    this.descaleCounterDaysRemaining = descaleCounterDaysRemaining;
    this.descaleCounterDescription = descaleCounterDescription;
    this.descaleCounterProgressBar = descaleCounterProgressBar;
    this.descaleCounterTitle = descaleCounterTitle;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.descriptionDivider = descriptionDivider;
    this.noDataHint = noDataHint;
    this.resetButton = resetButton;
    this.teaserRecycler = teaserRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DalnomexDrareriaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no container layout params until
    // something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DalnomexDrareriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater only uses parent for layout params. addView below does the
    // attaching, and it throws NullPointerException when attachToParent is true but parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_dalnomex_drareria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called on the newly inflated root, not on parent, so lookups search only the fresh
    // tree.
    return bind(root);
  }

  @NonNull
  public static DalnomexDrareriaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup reassigns id first, so on a break id still holds the id that came back null,
      // and the views found so far are dropped. For example, if only resetButton is absent, the
      // first eleven lookups succeed, id becomes dalnomexDrareriaFragmentResetButton, and the
      // teaser recycler is never searched.
      id = R.id.dalnomexDrareriaFragmentApplianceAlias;
      TextView applianceAlias = ViewBindings.findChildViewById(rootView, id);
      if (applianceAlias == null) {
        break missingId;
      }

      id = R.id.dalnomexDrareriaFragmentButtonStartDrareria;
      AppCompatButton startDrareriaButton = ViewBindings.findChildViewById(rootView, id);
      if (startDrareriaButton == null) {
        break missingId;
      }

      id = R.id.dalnomexDrareriaFragmentDescaleCounterCurrentDay;
      TextView descaleCounterCurrentDay = ViewBindings.findChildViewById(rootView, id);
      if (descaleCounterCurrentDay == null) {
        break missingId;
      }

      id = R.id.dalnomexDrareriaFragmentDescaleCounterDaysRemaining;
      TextView descaleCounterDaysRemaining = ViewBindings.findChildViewById(rootView, id);
      if (descaleCounterDaysRemaining == null) {
        break missingId;
      }

      id = R.id.dalnomexDrareriaFragmentDescaleCounterDescription;
      TextView descaleCounterDescription = ViewBindings.findChildViewById(rootView, id);
      if (descaleCounterDescription == null) {
        break missingId;
      }

      id = R.id.dalnomexDrareriaFragmentDescaleCounterProgressBar;
      ProgressBar descaleCounterProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (descaleCounterProgressBar == null) {
        break missingId;
      }

      id = R.id.dalnomexDrareriaFragmentDescaleCounterTitle;
      TextView descaleCounterTitle = ViewBindings.findChildViewById(rootView, id);
      if (descaleCounterTitle == null) {
        break missingId;
      }

      id = R.id.dalnomexDrareriaFragmentDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dalnomexDrareriaFragmentDescriptionContainer;
      NestedScrollView descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.dalnomexDrareriaFragmentDescriptionDivider;
      // Any view class is accepted for the divider, so this lookup can fail only because the view
      // is absent, never because of its type.
      View descriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDivider == null) {
        break missingId;
      }

      id = R.id.dalnomexDrareriaFragmentNoDataHint;
      IconTextView noDataHint = ViewBindings.findChildViewById(rootView, id);
      if (noDataHint == null) {
        break missingId;
      }

      id = R.id.dalnomexDrareriaFragmentResetButton;
      AppCompatButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.dalnomexDrareriaFragmentTeaserRecycler;
      // A view under this id that is not a ControlsRecyclerView throws ClassCastException at this
      // assignment, which skips the missing-id message below.
      ControlsRecyclerView teaserRecycler = ViewBindings.findChildViewById(rootView, id);
      if (teaserRecycler == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is reached only after all thirteen views are found, so a root
      // of another type is detected last.
      return new DalnomexDrareriaBinding((ConstraintLayout) rootView, applianceAlias,
          startDrareriaButton, descaleCounterCurrentDay, descaleCounterDaysRemaining,
          descaleCounterDescription, descaleCounterProgressBar, descaleCounterTitle, description,
          descriptionContainer, descriptionDivider, noDataHint, resetButton, teaserRecycler);
    }
    // Turns the id into its full resource name, such as
    // "<package>:id/dalnomexDrareriaFragmentResetButton", so the message names the view rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

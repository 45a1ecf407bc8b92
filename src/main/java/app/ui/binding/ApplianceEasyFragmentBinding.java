/*
 * Wraps the views of the fragment_appliance_easy layout in one object, so callers reach fourteen
 * child views through typed final fields instead of repeated lookups. Either inflate overload
 * builds the layout and hands its root to bind. bind looks up every child by resource id in a
 * fixed order and calls the private constructor only when all of them are found. A missing child
 * stops the lookup at the first gap and raises a NullPointerException naming that id, so no
 * instance ever holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hclocalnotifications.views.NotificationRecyclerView;
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.ListControl;
import com.telvivel.welvirix.app.widgets.SearchFilterBar;
import com.telvivel.welvirix.app.widgets.easy_start.EasyStartSelectionImage;

/**
 * Instances come only from bind, because the constructor is private; each field is set once and
 * never reassigned.
 */
public final class ApplianceEasyFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton easyAdjustButton;

  @NonNull
  public final SearchFilterBar easyFilterBar;

  @NonNull
  public final AppCompatButton easyLeftButton;

  @NonNull
  public final AppCompatButton easyRightButton;

  @NonNull
  public final EasyStartSelectionImage easySelectionImage;

  @NonNull
  public final AppCompatButton easyStartButton;

  @NonNull
  public final TextView easyStepCountTitle;

  @NonNull
  public final TextView easySuggestedOptions;

  @NonNull
  public final ImageView easySuggestedProgramIcon;

  @NonNull
  public final TextView easySuggestedProgramTitle;

  /**
   * A ConstraintLayout Group is a helper, not a drawn view; changing its visibility affects the
   * views it references in the layout.
   */
  @NonNull
  public final Group easySuggestionContainer;

  @NonNull
  public final TextView easyTitle;

  @NonNull
  public final ListControl easyListControl;

  @NonNull
  public final NotificationRecyclerView easyNotificationsView;

  /**
   * Only stores the references; bind has already checked that none is null, so nothing is checked
   * again here.
   */
  private ApplianceEasyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton easyAdjustButton, @NonNull SearchFilterBar easyFilterBar,
      @NonNull AppCompatButton easyLeftButton, @NonNull AppCompatButton easyRightButton,
      @NonNull EasyStartSelectionImage easySelectionImage,
      @NonNull AppCompatButton easyStartButton, @NonNull TextView easyStepCountTitle,
      @NonNull TextView easySuggestedOptions, @NonNull ImageView easySuggestedProgramIcon,
      @NonNull TextView easySuggestedProgramTitle, @NonNull Group easySuggestionContainer,
      @NonNull TextView easyTitle, @NonNull ListControl easyListControl,
      @NonNull NotificationRecyclerView easyNotificationsView) {
    this.rootView = rootView;
    this.easyAdjustButton = easyAdjustButton;
    this.easyFilterBar = easyFilterBar;
    this.easyLeftButton = easyLeftButton;
    this.easyRightButton = easyRightButton;
    this.easySelectionImage = easySelectionImage;
    this.easyStartButton = easyStartButton;
    this.easyStepCountTitle = easyStepCountTitle;
    this.easySuggestedOptions = easySuggestedOptions;
    this.easySuggestedProgramIcon = easySuggestedProgramIcon;
    this.easySuggestedProgramTitle = easySuggestedProgramTitle;
    this.easySuggestionContainer = easySuggestionContainer;
    this.easyTitle = easyTitle;
    this.easyListControl = easyListControl;
    this.easyNotificationsView = easyNotificationsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false); with no parent, the root's layout attributes from the
   * XML are not resolved against any container.
   */
  @NonNull
  public static ApplianceEasyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplianceEasyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout params while the view stays detached; it is
    // added by hand below only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_appliance_easy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplianceEasyFragmentBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so when a break leaves the block it still holds the id
    // that was not found.
    int id;
    // Lookups run in the listed order and the first missing view ends the block; for example, if
    // the adjust button exists but the filter bar does not, id is left at
    // fragmentApplianceEasyFilterBar and no later view is searched.
    missingId: {
      id = R.id.fragmentApplianceEasyAdjustButton;
      // The generic result is cast to the declared type at assignment, so a view with this id but
      // of another class throws ClassCastException rather than breaking out.
      AppCompatButton easyAdjustButton = ViewBindings.findChildViewById(rootView, id);
      if (easyAdjustButton == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceEasyFilterBar;
      SearchFilterBar easyFilterBar = ViewBindings.findChildViewById(rootView, id);
      if (easyFilterBar == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceEasyLeftButton;
      AppCompatButton easyLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (easyLeftButton == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceEasyRightButton;
      AppCompatButton easyRightButton = ViewBindings.findChildViewById(rootView, id);
      if (easyRightButton == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceEasySelectionImage;
      EasyStartSelectionImage easySelectionImage = ViewBindings.findChildViewById(rootView, id);
      if (easySelectionImage == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceEasyStartButton;
      AppCompatButton easyStartButton = ViewBindings.findChildViewById(rootView, id);
      if (easyStartButton == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceEasyStepCountTitle;
      TextView easyStepCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (easyStepCountTitle == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceEasySuggestedOptions;
      TextView easySuggestedOptions = ViewBindings.findChildViewById(rootView, id);
      if (easySuggestedOptions == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceEasySuggestedProgramIcon;
      ImageView easySuggestedProgramIcon = ViewBindings.findChildViewById(rootView, id);
      if (easySuggestedProgramIcon == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceEasySuggestedProgramTitle;
      TextView easySuggestedProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (easySuggestedProgramTitle == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceEasySuggestionContainer;
      // findChildViewById finds views regardless of visibility, so the Group must exist in the
      // layout even if it is hidden.
      Group easySuggestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (easySuggestionContainer == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceEasyTitle;
      TextView easyTitle = ViewBindings.findChildViewById(rootView, id);
      if (easyTitle == null) {
        break missingId;
      }

      id = R.id.fragmentAppliancesEasyListControl;
      ListControl easyListControl = ViewBindings.findChildViewById(rootView, id);
      if (easyListControl == null) {
        break missingId;
      }

      id = R.id.fragmentAppliancesEasyNotificationsView;
      NotificationRecyclerView easyNotificationsView = ViewBindings.findChildViewById(rootView, id);
      if (easyNotificationsView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ApplianceEasyFragmentBinding((ConstraintLayout) rootView, easyAdjustButton,
          easyFilterBar, easyLeftButton, easyRightButton, easySelectionImage, easyStartButton,
          easyStepCountTitle, easySuggestedOptions, easySuggestedProgramIcon,
          easySuggestedProgramTitle, easySuggestionContainer, easyTitle, easyListControl,
          easyNotificationsView);
    }
    // Turns the numeric id into its full resource name for the message; this runs only after a
    // break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

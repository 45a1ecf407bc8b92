/*
 * Wraps the view tree inflated from R.layout.fragment_appliance_meat_probe_assist, whose root is a
 * ConstraintLayout, and exposes seven of its child views as final fields so callers skip repeated
 * findViewById calls. Either inflate overload builds the tree and hands it to bind, which resolves
 * every child by id in a fixed order and calls the private constructor only once all seven are
 * found. A missing child stops binding with a NullPointerException carrying the resource name of
 * that id, so a partly filled binding never exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.dallebex_assist.DalleBexAssistControl;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DalleBexAssistBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; typed as ConstraintLayout because bind casts the passed
   * root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor and is non-null, since bind refuses to
   * build the object if any lookup fails.
   */
  @NonNull
  public final AppCompatButton applianceDalleBexAssistApplyButton;

  @NonNull
  public final Barrier applianceDalleBexAssistBarrier;

  /**
   * Declared with the app's own control class; bind casts the found view to it, so a view of
   * another class at this id ends in ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final DalleBexAssistControl applianceDalleBexAssistControl;

  @NonNull
  public final AppCompatTextView applianceDalleBexAssistDescription;

  @NonNull
  public final AppCompatTextView applianceDalleBexAssistErrorInfoText;

  @NonNull
  public final ScrollView applianceDalleBexAssistScrollView;

  /**
   * Held as a plain View, so bind takes it without any cast.
   */
  @NonNull
  public final View applianceDalleBexAssistSeparator;

  private DalleBexAssistBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton applianceDalleBexAssistApplyButton,
      @NonNull Barrier applianceDalleBexAssistBarrier,
      @NonNull DalleBexAssistControl applianceDalleBexAssistControl,
      @NonNull AppCompatTextView applianceDalleBexAssistDescription,
      @NonNull AppCompatTextView applianceDalleBexAssistErrorInfoText,
      @NonNull ScrollView applianceDalleBexAssistScrollView,
      @NonNull View applianceDalleBexAssistSeparator) {
    this.rootView = rootView;
    this.applianceDalleBexAssistApplyButton = applianceDalleBexAssistApplyButton;
    this.applianceDalleBexAssistBarrier = applianceDalleBexAssistBarrier;
    this.applianceDalleBexAssistControl = applianceDalleBexAssistControl;
    this.applianceDalleBexAssistDescription = applianceDalleBexAssistDescription;
    this.applianceDalleBexAssistErrorInfoText = applianceDalleBexAssistErrorInfoText;
    this.applianceDalleBexAssistScrollView = applianceDalleBexAssistScrollView;
    this.applianceDalleBexAssistSeparator = applianceDalleBexAssistSeparator;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DalleBexAssistBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout params from a parent and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DalleBexAssistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root rather than the parent;
    // passing parent still lets it build layout params for the root, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_appliance_meat_probe_assist, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DalleBexAssistBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its id.
    int id;
    // The labeled block lets each failed lookup jump out with break, leaving id set to the view it
    // could not find; only a full run reaches the return.
    missingId: {
      id = R.id.applianceDalleBexAssistApplyButton;
      AppCompatButton applianceDalleBexAssistApplyButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (applianceDalleBexAssistApplyButton == null) {
        break missingId;
      }

      id = R.id.applianceDalleBexAssistBarrier;
      Barrier applianceDalleBexAssistBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (applianceDalleBexAssistBarrier == null) {
        break missingId;
      }

      id = R.id.applianceDalleBexAssistControl;
      DalleBexAssistControl applianceDalleBexAssistControl = (DalleBexAssistControl) ViewBindings.findChildViewById(rootView, id);
      if (applianceDalleBexAssistControl == null) {
        break missingId;
      }

      id = R.id.applianceDalleBexAssistDescription;
      AppCompatTextView applianceDalleBexAssistDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (applianceDalleBexAssistDescription == null) {
        break missingId;
      }

      id = R.id.applianceDalleBexAssistErrorInfoText;
      AppCompatTextView applianceDalleBexAssistErrorInfoText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (applianceDalleBexAssistErrorInfoText == null) {
        break missingId;
      }

      id = R.id.applianceDalleBexAssistScrollView;
      ScrollView applianceDalleBexAssistScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (applianceDalleBexAssistScrollView == null) {
        break missingId;
      }

      id = R.id.applianceDalleBexAssistSeparator;
      View applianceDalleBexAssistSeparator = ViewBindings.findChildViewById(rootView, id);
      if (applianceDalleBexAssistSeparator == null) {
        break missingId;
      }

      return new DalleBexAssistBinding((ConstraintLayout) rootView,
          applianceDalleBexAssistApplyButton, applianceDalleBexAssistBarrier,
          applianceDalleBexAssistControl, applianceDalleBexAssistDescription,
          applianceDalleBexAssistErrorInfoText, applianceDalleBexAssistScrollView,
          applianceDalleBexAssistSeparator);
    }
    // getResourceName turns the integer id into a readable "package:type/name" string for the
    // message; with several views missing, only the first in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

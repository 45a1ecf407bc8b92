/*
 * Binds three ChipControl views and four text labels of an assist control layout that is inflated
 * straight into an existing parent, so the parent itself becomes the binding's root. inflate adds
 * the layout's views to parent and then runs bind on parent. bind resolves each id in order and
 * throws, naming the first id it cannot find. There is no parent-less inflate overload here: a
 * container is always required.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipControl;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DalleBexAssistControlBinding implements ViewBinding {
  /**
   * Whatever view bind received. After inflate this is the parent passed in, which is why it is
   * typed as plain View rather than a specific layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ChipControl chipControlLevels;

  @NonNull
  public final ChipControl chipControlMeats;

  @NonNull
  public final ChipControl chipControlSorts;

  @NonNull
  public final AppCompatTextView textViewBottomLabel;

  @NonNull
  public final AppCompatTextView textViewLevel;

  @NonNull
  public final AppCompatTextView textViewMeat;

  @NonNull
  public final AppCompatTextView textViewSort;

  private DalleBexAssistControlBinding(@NonNull View rootView,
      @NonNull ChipControl chipControlLevels, @NonNull ChipControl chipControlMeats,
      @NonNull ChipControl chipControlSorts, @NonNull AppCompatTextView textViewBottomLabel,
      @NonNull AppCompatTextView textViewLevel, @NonNull AppCompatTextView textViewMeat,
      @NonNull AppCompatTextView textViewSort) {
    this.rootView = rootView;
    this.chipControlLevels = chipControlLevels;
    this.chipControlMeats = chipControlMeats;
    this.chipControlSorts = chipControlSorts;
    this.textViewBottomLabel = textViewBottomLabel;
    this.textViewLevel = textViewLevel;
    this.textViewMeat = textViewMeat;
    this.textViewSort = textViewSort;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the three-argument overloads elsewhere in this package, there is no attach flag: the
   * views are always added to parent.
   */
  @NonNull
  public static DalleBexAssistControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time. This check makes a null parent fail
    // immediately with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the layout's views to parent. The
    // value it returns is parent itself, so it is not kept.
    inflater.inflate(R.layout.widgets_meat_probe_assist_control, parent);
    // Lookups then search all of parent, not only the views just added. Views that parent already
    // held are part of the search.
    return bind(parent);
  }

  @NonNull
  public static DalleBexAssistControlBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id before searching, and the first null breaks out to the throw below. For
    // example, if chipControlLevels and chipControlMeats are found but chipControlSorts is not, id
    // equals R.id.chipControlSorts at the break, and the message names that resource.
    missingId: {
      id = R.id.chipControlLevels;
      ChipControl chipControlLevels = (ChipControl) ViewBindings.findChildViewById(rootView, id);
      if (chipControlLevels == null) {
        break missingId;
      }

      id = R.id.chipControlMeats;
      ChipControl chipControlMeats = (ChipControl) ViewBindings.findChildViewById(rootView, id);
      if (chipControlMeats == null) {
        break missingId;
      }

      id = R.id.chipControlSorts;
      ChipControl chipControlSorts = (ChipControl) ViewBindings.findChildViewById(rootView, id);
      if (chipControlSorts == null) {
        break missingId;
      }

      id = R.id.textViewBottomLabel;
      AppCompatTextView textViewBottomLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewBottomLabel == null) {
        break missingId;
      }

      id = R.id.textViewLevel;
      AppCompatTextView textViewLevel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewLevel == null) {
        break missingId;
      }

      id = R.id.textViewMeat;
      AppCompatTextView textViewMeat = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMeat == null) {
        break missingId;
      }

      id = R.id.textViewSort;
      AppCompatTextView textViewSort = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSort == null) {
        break missingId;
      }

      // rootView is passed uncast because the field is a plain View, so any container type works
      // as the root.
      return new DalleBexAssistControlBinding(rootView, chipControlLevels, chipControlMeats,
          chipControlSorts, textViewBottomLabel, textViewLevel, textViewMeat, textViewSort);
    }
    // The resource name of the last id tried, which is always the first one found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

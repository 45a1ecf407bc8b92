/*
 * Binds the profile detail-settings layout, exposing an error hint view, a settings list view and
 * a scroll view under a ConstraintLayout root. inflate builds the view tree, and bind resolves the
 * three children by id in a fixed order. bind throws a NullPointerException naming the first id it
 * cannot find, and constructs the binding only when all three are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.hintview.ActivityHintView;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;

public final class ProfileDetailSettingsBinding implements ViewBinding {
  /**
   * The inflated or supplied root, returned by getRoot. No other field points at it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActivityHintView errorHintView;

  @NonNull
  public final SettingsItemsView settingsListView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so a binding exists only after bind has found all three children.
   */
  private ProfileDetailSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityHintView errorHintView, @NonNull SettingsItemsView settingsListView,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.errorHintView = errorHintView;
    this.settingsListView = settingsListView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDetailSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately lets inflate return the layout root, not parent. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_profile_detail_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The order is error hint, list, then scroll view. The first lookup that returns null
      // decides which id the error names, even if later children are also absent.
      id = R.id.profile_detailed_settings_error_hint_view;
      ActivityHintView errorHintView = ViewBindings.findChildViewById(rootView, id);
      if (errorHintView == null) {
        break missingId;
      }

      id = R.id.profile_detailed_settings_list_view;
      SettingsItemsView settingsListView = ViewBindings.findChildViewById(rootView, id);
      if (settingsListView == null) {
        break missingId;
      }

      id = R.id.profile_detailed_settings_scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at construction, so a root of another type fails
      // after the three lookups.
      return new ProfileDetailSettingsBinding((ConstraintLayout) rootView, errorHintView,
          settingsListView, scrollView);
    }
    // id holds the failed lookup's id at this point, and its resource name goes into the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

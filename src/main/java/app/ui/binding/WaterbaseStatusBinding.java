/*
 * Binds fragment_waterbase_status, whose root is the app's own ScrollView widget holding a
 * KeyVisualView, a NotificationRecyclerView, a SettingsItemsView and a supplies header TextView.
 * inflate builds the tree, and bind resolves the four children in that order, throwing a
 * NullPointerException with the first missing id's resource name. Once all four are found, bind
 * casts the root and calls the private constructor, so a built instance has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hclocalnotifications.views.NotificationRecyclerView;
import com.telvivel.welvirix.app.ui2019.keyvisual.KeyVisualView;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;

public final class WaterbaseStatusBinding implements ViewBinding {
  /**
   * Typed as the imported app ScrollView, so getRoot returns that class and not
   * android.widget.ScrollView.
   */
  @NonNull
  private final ScrollView rootScrollView;

  @NonNull
  public final KeyVisualView keyVisualView;

  @NonNull
  public final NotificationRecyclerView notificationView;

  @NonNull
  public final SettingsItemsView settingsItemsView;

  @NonNull
  public final TextView suppliesHeaderTextView;

  private WaterbaseStatusBinding(@NonNull ScrollView rootScrollView,
      @NonNull KeyVisualView keyVisualView, @NonNull NotificationRecyclerView notificationView,
      @NonNull SettingsItemsView settingsItemsView, @NonNull TextView suppliesHeaderTextView) {
    this.rootScrollView = rootScrollView;
    this.keyVisualView = keyVisualView;
    this.notificationView = notificationView;
    this.settingsItemsView = settingsItemsView;
    this.suppliesHeaderTextView = suppliesHeaderTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static WaterbaseStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaterbaseStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_waterbase_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaterbaseStatusBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break leaves the block with id holding the id whose lookup returned null.
    missingId: {
      id = R.id.keyVisualView;
      KeyVisualView keyVisualView = ViewBindings.findChildViewById(rootView, id);
      if (keyVisualView == null) {
        break missingId;
      }

      id = R.id.notificationView;
      NotificationRecyclerView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = R.id.settingsItemsView;
      SettingsItemsView settingsItemsView = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemsView == null) {
        break missingId;
      }

      id = R.id.suppliesHeaderTextView;
      TextView suppliesHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (suppliesHeaderTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not the app's ScrollView class.
      return new WaterbaseStatusBinding((ScrollView) rootView, keyVisualView, notificationView,
          settingsItemsView, suppliesHeaderTextView);
    }
    // Runs only after a break; for example, if keyVisualView and notificationView were found but
    // settingsItemsView was not, id is R.id.settingsItemsView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

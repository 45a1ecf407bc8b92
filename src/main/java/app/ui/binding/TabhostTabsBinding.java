/*
 * Binds a tab layout for a color picker: a LinearLayout root that also serves as the tabs
 * container, plus one text label found by id. inflate optionally attaches the view, then calls
 * bind. bind fails with a NullPointerException naming the label id if the label is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabhostTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabLabel;

  /**
   * Refers to the same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout tabsContainer;

  private TabhostTabsBinding(@NonNull LinearLayout rootView, @NonNull TextView tabLabel,
      @NonNull LinearLayout tabsContainer) {
    this.rootView = rootView;
    this.tabLabel = tabLabel;
    this.tabsContainer = tabsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabhostTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabhostTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView runs only when attachToParent is true and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.color_picker_tabhost_tabs_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabhostTabsBinding bind(@NonNull View rootView) {
    // Looks up the required child view; breaks out with its id if it is missing.
    int id;
    missingId: {
      // The label field is found under the id tabhost_tab_label, so that layout id and this lookup
      // must match.
      id = R.id.tabhost_tab_label;
      TextView tabLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabLabel == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, because findChildViewById searches the
      // root's children and would not return the root itself.
      LinearLayout tabsContainer = (LinearLayout) rootView;

      return new TabhostTabsBinding((LinearLayout) rootView, tabLabel, tabsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the tips list layout, which is inflated straight into a caller's parent, to its command
 * button and a ListControl. inflateInto attaches the layout's views to the parent and then binds
 * against that same parent. As a result, the parent itself becomes the root returned by getRoot,
 * and bind looks for both views among its children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.ListControl;

public final class TipsListViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton commandButton;

  @NonNull
  public final ListControl recyclerView;

  private TipsListViewBinding(@NonNull View rootView, @NonNull AppCompatButton commandButton,
      @NonNull ListControl recyclerView) {
    this.rootView = rootView;
    this.commandButton = commandButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsListViewBinding bind(@NonNull View rootView) {
    int id;
    // If the button is found but the list is not, id holds the list's ID when the block exits, and
    // the message names that resource.
    missingId: {
      id = R.id.tipsListViewCommandButton;
      AppCompatButton commandButton = ViewBindings.findChildViewById(rootView, id);
      if (commandButton == null) {
        break missingId;
      }

      id = R.id.tipsRecyclerView;
      ListControl recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new TipsListViewBinding(rootView, commandButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TipsListViewBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check turns a null parent into
    // an immediate NullPointerException with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent and returns that parent rather than
    // the new view, which is why parent is what gets bound.
    inflater.inflate(R.layout.tips_list_view, parent);
    return bind(parent);
  }
}

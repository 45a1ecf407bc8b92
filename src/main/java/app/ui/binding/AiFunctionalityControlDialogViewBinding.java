/*
 * Wraps the ai_functionality_control_dialog_view layout in a typed holder. inflate builds the view
 * tree from that layout and hands its root to bind, which finds each required child by id and
 * passes them all to the private constructor. One child is not kept as a view: the view found
 * under storageAnalysisHint is turned into a nested WidgetCustomNotificationItemBinding. Any
 * absent id stops bind with a NullPointerException naming that id, so a returned holder has all
 * six children set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.NavigationView;
import com.telvivel.welvirix.app.ui2019.widgets.controlswitch.SwitchView;

public final class AiFunctionalityControlDialogViewBinding implements ViewBinding {
  /**
   * The inflated top view. bind casts it to LinearLayout, so a layout with another root type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationView avfNavItem;

  @NonNull
  public final SwitchView detectionMarkerSwitch;

  @NonNull
  public final NavigationView feedbackNavItem;

  @NonNull
  public final NavigationView historyNavItem;

  @NonNull
  public final NavigationView nroNavItem;

  /**
   * Nested holder rather than a view; its own root is the view found under
   * R.id.storageAnalysisHint.
   */
  @NonNull
  public final WidgetCustomNotificationItemBinding storageAnalysisHint;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private AiFunctionalityControlDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationView avfNavItem, @NonNull SwitchView detectionMarkerSwitch,
      @NonNull NavigationView feedbackNavItem, @NonNull NavigationView historyNavItem,
      @NonNull NavigationView nroNavItem, @NonNull WidgetCustomNotificationItemBinding storageAnalysisHint) {
    this.rootView = rootView;
    this.avfNavItem = avfNavItem;
    this.detectionMarkerSwitch = detectionMarkerSwitch;
    this.feedbackNavItem = feedbackNavItem;
    this.historyNavItem = historyNavItem;
    this.nroNavItem = nroNavItem;
    this.storageAnalysisHint = storageAnalysisHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static AiFunctionalityControlDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiFunctionalityControlDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the root by hand below leaves parent as a source of layout params
    // only; attachToParent true calls addView on parent.
    View root = inflater.inflate(R.layout.ai_functionality_control_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiFunctionalityControlDialogViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Labelled block: each failed lookup breaks out to the throw after it, and only the return at
    // its end leaves the method normally.
    missingId: {
      id = R.id.avfNavItem;
      NavigationView avfNavItem = ViewBindings.findChildViewById(rootView, id);
      if (avfNavItem == null) {
        break missingId;
      }

      id = R.id.detectionMarkerSwitch;
      SwitchView detectionMarkerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (detectionMarkerSwitch == null) {
        break missingId;
      }

      id = R.id.feedbackNavItem;
      NavigationView feedbackNavItem = ViewBindings.findChildViewById(rootView, id);
      if (feedbackNavItem == null) {
        break missingId;
      }

      id = R.id.historyNavItem;
      NavigationView historyNavItem = ViewBindings.findChildViewById(rootView, id);
      if (historyNavItem == null) {
        break missingId;
      }

      id = R.id.nroNavItem;
      NavigationView nroNavItem = ViewBindings.findChildViewById(rootView, id);
      if (nroNavItem == null) {
        break missingId;
      }

      id = R.id.storageAnalysisHint;
      // Kept as a plain View because it is handed on to the nested binding, not stored.
      View storageAnalysisHint = ViewBindings.findChildViewById(rootView, id);
      if (storageAnalysisHint == null) {
        break missingId;
      }
      // If WidgetCustomNotificationItemBinding.bind fails, its own exception comes out, not the message below.
      WidgetCustomNotificationItemBinding storageAnalysisHintBinding = WidgetCustomNotificationItemBinding.bind(storageAnalysisHint);

      return new AiFunctionalityControlDialogViewBinding((LinearLayout) rootView, avfNavItem,
          detectionMarkerSwitch, feedbackNavItem, historyNavItem, nroNavItem,
          storageAnalysisHintBinding);
    }
    // For example, if avfNavItem is found but detectionMarkerSwitch is not, id is
    // R.id.detectionMarkerSwitch and the message carries that resource name. The label and this
    // local share the name missingId, which Java allows because labels and variables are kept
    // apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_remote_diagnostics layout, a ConstraintLayout holding a title, a description,
 * two info texts, an image and three AppCompatButton views. inflate inflates the layout and calls
 * bind. bind resolves the eight ids in the alphabetical order of their fields and returns a
 * binding only when all are found; otherwise it throws, naming the first missing id. The binding
 * only holds references, so listeners and text are left to the caller.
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

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RemoteDiagnosticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three buttons share the AppCompatButton type, so the constructor cannot detect two of them
   * being passed in swapped order.
   */
  @NonNull
  public final AppCompatButton remoteDiagnosticsAllowButton;

  @NonNull
  public final AppCompatButton remoteDiagnosticsConfirmButton;

  @NonNull
  public final TextView remoteDiagnosticsDescription;

  @NonNull
  public final ImageView remoteDiagnosticsImage;

  @NonNull
  public final TextView remoteDiagnosticsInfoOne;

  @NonNull
  public final TextView remoteDiagnosticsInfoTwo;

  @NonNull
  public final AppCompatButton remoteDiagnosticsRejectButton;

  @NonNull
  public final TextView remoteDiagnosticsTitle;

  /**
   * Private; only bind calls it, passing the views in the order it looked them up.
   */
  private RemoteDiagnosticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton remoteDiagnosticsAllowButton,
      @NonNull AppCompatButton remoteDiagnosticsConfirmButton,
      @NonNull TextView remoteDiagnosticsDescription, @NonNull ImageView remoteDiagnosticsImage,
      @NonNull TextView remoteDiagnosticsInfoOne, @NonNull TextView remoteDiagnosticsInfoTwo,
      @NonNull AppCompatButton remoteDiagnosticsRejectButton,
      @NonNull TextView remoteDiagnosticsTitle) {
    this.rootView = rootView;
    this.remoteDiagnosticsAllowButton = remoteDiagnosticsAllowButton;
    this.remoteDiagnosticsConfirmButton = remoteDiagnosticsConfirmButton;
    this.remoteDiagnosticsDescription = remoteDiagnosticsDescription;
    this.remoteDiagnosticsImage = remoteDiagnosticsImage;
    this.remoteDiagnosticsInfoOne = remoteDiagnosticsInfoOne;
    this.remoteDiagnosticsInfoTwo = remoteDiagnosticsInfoTwo;
    this.remoteDiagnosticsRejectButton = remoteDiagnosticsRejectButton;
    this.remoteDiagnosticsTitle = remoteDiagnosticsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's ConstraintLayout; attaching is done next, so bind never
    // receives the parent.
    View root = inflater.inflate(R.layout.fragment_remote_diagnostics, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, and the view stays attached even if
      // bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDiagnosticsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A break jumps past the constructor with id still on the failing lookup; e.g. if every view
    // but remoteDiagnosticsImage is present, lookups stop there and InfoOne onward are never
    // searched.
    missingId: {
      id = R.id.remoteDiagnosticsAllowButton;
      AppCompatButton remoteDiagnosticsAllowButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (remoteDiagnosticsAllowButton == null) {
        break missingId;
      }

      id = R.id.remoteDiagnosticsConfirmButton;
      AppCompatButton remoteDiagnosticsConfirmButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (remoteDiagnosticsConfirmButton == null) {
        break missingId;
      }

      id = R.id.remoteDiagnosticsDescription;
      TextView remoteDiagnosticsDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remoteDiagnosticsDescription == null) {
        break missingId;
      }

      id = R.id.remoteDiagnosticsImage;
      // Throws ClassCastException if the view under this id is not an ImageView.
      ImageView remoteDiagnosticsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (remoteDiagnosticsImage == null) {
        break missingId;
      }

      id = R.id.remoteDiagnosticsInfoOne;
      TextView remoteDiagnosticsInfoOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remoteDiagnosticsInfoOne == null) {
        break missingId;
      }

      id = R.id.remoteDiagnosticsInfoTwo;
      TextView remoteDiagnosticsInfoTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remoteDiagnosticsInfoTwo == null) {
        break missingId;
      }

      id = R.id.remoteDiagnosticsRejectButton;
      AppCompatButton remoteDiagnosticsRejectButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (remoteDiagnosticsRejectButton == null) {
        break missingId;
      }

      id = R.id.remoteDiagnosticsTitle;
      TextView remoteDiagnosticsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remoteDiagnosticsTitle == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root of the bound tree is not a ConstraintLayout.
      return new RemoteDiagnosticsBinding((ConstraintLayout) rootView, remoteDiagnosticsAllowButton,
          remoteDiagnosticsConfirmButton, remoteDiagnosticsDescription, remoteDiagnosticsImage,
          remoteDiagnosticsInfoOne, remoteDiagnosticsInfoTwo, remoteDiagnosticsRejectButton,
          remoteDiagnosticsTitle);
    }
    // The name is resolved through rootView's resources; id is one of the constants looked up
    // above, so it names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

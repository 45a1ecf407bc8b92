/*
 * Binds the fragment_compartments layout, giving callers typed access to its appliance name text,
 * compartment container and notifications list. inflate builds the layout and passes its root to
 * bind. bind resolves the three children by id in order and builds the binding only when all
 * exist; otherwise it throws a NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hccompartments.views.CompartmentContainerView;
import com.telvivel.welvirix.app.hclocalnotifications.views.NotificationRecyclerView;

public final class CompartmentsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView applianceNameText;

  @NonNull
  public final CompartmentContainerView compartmentContainer;

  @NonNull
  public final NotificationRecyclerView notificationsView;

  /**
   * Private, so bind's null checks are the only way to get an instance.
   */
  private CompartmentsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applianceNameText,
      @NonNull CompartmentContainerView compartmentContainer,
      @NonNull NotificationRecyclerView notificationsView) {
    this.rootView = rootView;
    this.applianceNameText = applianceNameText;
    this.compartmentContainer = compartmentContainer;
    this.notificationsView = notificationsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompartmentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompartmentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_compartments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompartmentsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up, so after a break it names the first missing view; if only
    // notificationsView is absent, the first two lookups pass and the message names
    // notificationsView.
    missingId: {
      id = R.id.applianceNameTextView;
      TextView applianceNameText = ViewBindings.findChildViewById(rootView, id);
      if (applianceNameText == null) {
        break missingId;
      }

      id = R.id.compartmentContainerView;
      CompartmentContainerView compartmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (compartmentContainer == null) {
        break missingId;
      }

      id = R.id.notificationsView;
      NotificationRecyclerView notificationsView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new CompartmentsFragmentBinding((ConstraintLayout) rootView, applianceNameText,
          compartmentContainer, notificationsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

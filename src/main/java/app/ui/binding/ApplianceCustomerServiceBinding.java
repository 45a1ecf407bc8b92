/*
 * Binds the views of the fragment_appliance_customer_service layout to typed fields. inflate
 * builds the layout from the inflater without attaching it, adds it to the parent only when asked,
 * then hands the root to bind. bind looks up seven required child views by ID in a fixed order and
 * throws on the first one absent, naming its resource; otherwise it builds the immutable binding.
 * The root ScrollView is stored twice, as rootView for getRoot and as the public rootScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.customerservice.SupportInformationView;
import com.telvivel.welvirix.app.widgets.customerservice.SupportSectionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ApplianceCustomerServiceBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as rootScrollView, since bind casts the one root
   * view for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SupportSectionView callCenterView;

  @NonNull
  public final LinearLayout customerServiceLayout;

  /**
   * Filled from the prilaBexView ID, unlike its siblings, whose IDs share the appliance prefix.
   */
  @NonNull
  public final SupportInformationView dataView;

  @NonNull
  public final SupportSectionView directOrderLinkView;

  @NonNull
  public final SupportInformationView errorCodesView;

  @NonNull
  public final SupportInformationView remoteDiagnosticsView;

  @NonNull
  public final SupportSectionView selfServiceView;

  /**
   * Public alias of the root, not a child lookup, so changing the layout's root type breaks the
   * cast in bind.
   */
  @NonNull
  public final ScrollView rootScrollView;

  private ApplianceCustomerServiceBinding(@NonNull ScrollView rootView,
      @NonNull SupportSectionView callCenterView, @NonNull LinearLayout customerServiceLayout,
      @NonNull SupportInformationView dataView, @NonNull SupportSectionView directOrderLinkView,
      @NonNull SupportInformationView errorCodesView,
      @NonNull SupportInformationView remoteDiagnosticsView,
      @NonNull SupportSectionView selfServiceView, @NonNull ScrollView rootScrollView) {
    this.rootView = rootView;
    this.callCenterView = callCenterView;
    this.customerServiceLayout = customerServiceLayout;
    this.dataView = dataView;
    this.directOrderLinkView = directOrderLinkView;
    this.errorCodesView = errorCodesView;
    this.remoteDiagnosticsView = remoteDiagnosticsView;
    this.selfServiceView = selfServiceView;
    this.rootScrollView = rootScrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ApplianceCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplianceCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never attaches there, which lets the parent shape the root's
    // layout params while the add is done below.
    View root = inflater.inflate(R.layout.fragment_appliance_customer_service, parent, false);
    // A true flag requires a non-null parent, and the view is added before bind checks its
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplianceCustomerServiceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each break leaves id holding the ID whose lookup just returned null, and the code after the
    // block reads it.
    missingId: {
      id = R.id.applianceCallCenterView;
      SupportSectionView callCenterView = ViewBindings.findChildViewById(rootView, id);
      if (callCenterView == null) {
        break missingId;
      }

      id = R.id.applianceCustomerServiceLayout;
      LinearLayout customerServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceLayout == null) {
        break missingId;
      }

      id = R.id.prilaBexView;
      SupportInformationView dataView = ViewBindings.findChildViewById(rootView, id);
      if (dataView == null) {
        break missingId;
      }

      id = R.id.applianceDirectOrderLinkView;
      SupportSectionView directOrderLinkView = ViewBindings.findChildViewById(rootView, id);
      if (directOrderLinkView == null) {
        break missingId;
      }

      id = R.id.applianceErrorCodesView;
      SupportInformationView errorCodesView = ViewBindings.findChildViewById(rootView, id);
      if (errorCodesView == null) {
        break missingId;
      }

      id = R.id.applianceRemoteDiagnosticsView;
      SupportInformationView remoteDiagnosticsView = ViewBindings.findChildViewById(rootView, id);
      if (remoteDiagnosticsView == null) {
        break missingId;
      }

      id = R.id.applianceSelfServiceView;
      SupportSectionView selfServiceView = ViewBindings.findChildViewById(rootView, id);
      if (selfServiceView == null) {
        break missingId;
      }

      // The root itself must be this ScrollView type, or the cast throws ClassCastException.
      ScrollView rootScrollView = (ScrollView) rootView;

      return new ApplianceCustomerServiceBinding((ScrollView) rootView, callCenterView,
          customerServiceLayout, dataView, directOrderLinkView, errorCodesView,
          remoteDiagnosticsView, selfServiceView, rootScrollView);
    }
    // This is reached only by a break; getResourceName gives the package:type/entry name of that
    // ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

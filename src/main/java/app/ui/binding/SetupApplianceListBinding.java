/*
 * Binds the setup appliance list layout to seven typed final fields. The ConstraintLayout root
 * holds a header, a ListControl, searching and timeout texts, a separator, and an add-another
 * title and button. inflate creates the tree and delegates to bind. bind resolves the seven
 * children in a fixed order and stops at the first one missing with a NullPointerException
 * carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.ListControl;

/**
 * View binder for fragment_setup_appliances_list.xml content.
 */
public final class SetupApplianceListBinding implements ViewBinding
{
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton addAnotherButton;

  @NonNull
  public final TextView addAnotherTitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ListControl listControl;

  @NonNull
  public final TextView searchingText;

  /**
   * Held as a plain View; only a view with this ID has to be present.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView timeoutText;

  private SetupApplianceListBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton addAnotherButton, @NonNull TextView addAnotherTitle,
      @NonNull TextView headerTitle, @NonNull ListControl listControl,
      @NonNull TextView searchingText, @NonNull View separator, @NonNull TextView timeoutText) {
    this.root = root;
    this.addAnotherButton = addAnotherButton;
    this.addAnotherTitle = addAnotherTitle;
    this.headerTitle = headerTitle;
    this.listControl = listControl;
    this.searchingText = searchingText;
    this.separator = separator;
    this.timeoutText = timeoutText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SetupApplianceListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      // The first check is the add-another button. With it present and the header title absent,
      // the block breaks at the third lookup and the message names setupApplianceListHeaderTitle.
      id = R.id.setupApplianceListAddAnotherButton;
      AppCompatButton addAnotherButton = ViewBindings.findChildViewById(rootView, id);
      if (addAnotherButton == null) {
        break missingId;
      }

      id = R.id.setupApplianceListAddAnotherTitle;
      TextView addAnotherTitle = ViewBindings.findChildViewById(rootView, id);
      if (addAnotherTitle == null) {
        break missingId;
      }

      id = R.id.setupApplianceListHeaderTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.setupApplianceListRefreshedListControl;
      ListControl listControl = ViewBindings.findChildViewById(rootView, id);
      if (listControl == null) {
        break missingId;
      }

      id = R.id.setupApplianceListSearchingText;
      TextView searchingText = ViewBindings.findChildViewById(rootView, id);
      if (searchingText == null) {
        break missingId;
      }

      id = R.id.setupApplianceListSeparator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.setupApplianceListTimeoutText;
      TextView timeoutText = ViewBindings.findChildViewById(rootView, id);
      if (timeoutText == null) {
        break missingId;
      }

      // At this point all seven lookups returned non-null. The root cast to ConstraintLayout
      // happens here, so a root of another type throws ClassCastException only after the lookups.
      return new SetupApplianceListBinding((ConstraintLayout) rootView, addAnotherButton,
          addAnotherTitle, headerTitle, listControl, searchingText, separator, timeoutText);
    }
    // id holds the ID of the failed lookup; getResourceName turns it into text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SetupApplianceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the layout params the root
    // declares in XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupApplianceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout params for the root. Attaching is
    // done by the branch below, which requires a non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.fragment_setup_appliances_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}

/*
 * Binds the appliance information screen: a scroll container holding label and data text pairs,
 * visibility groups, a title and a recycler for settings navigation. The inflate methods create
 * the tree and pass it to bind, which resolves all twenty-six child views in a fixed order before
 * the private constructor stores them. Callers then fill texts and toggle groups themselves,
 * because the binding sets no text or visibility of its own. A missing child stops bind with a
 * NullPointerException naming that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlsRecyclerView;
import com.telvivel.welvirix.app.widgets.ScrollView;

/**
 * Every field is non-null once an instance exists, because bind refuses to construct one while any
 * child is missing.
 */
public final class FragmentApplianceInformationBinding implements ViewBinding {
  /**
   * The root type is the app's own ScrollView widget rather than the framework one, so getRoot
   * returns that subclass.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each Group shares a name stem with a label and data pair. A ConstraintLayout Group applies its
   * visibility to whichever views the layout lists for it, so one change on a group can cover
   * several views at once.
   */
  @NonNull
  public final Group certExpirationDateGroup;

  @NonNull
  public final Group eNumberGroup;

  @NonNull
  public final Group fdNumberGroup;

  /**
   * Label and data views come in pairs that share a stem with their Group, for example
   * certExpirationDateLabel and certExpirationDateData with certExpirationDateGroup.
   */
  @NonNull
  public final TextView certExpirationDateData;

  @NonNull
  public final TextView certExpirationDateLabel;

  @NonNull
  public final TextView eNumberData;

  @NonNull
  public final TextView eNumberLabel;

  @NonNull
  public final TextView fdNumberData;

  @NonNull
  public final TextView fdNumberLabel;

  /**
   * purchaseDateLabel is declared before purchaseDateData, unlike the other pairs where data comes
   * first. The constructor and bind use the same order, so all three lists must stay aligned when
   * fields are added.
   */
  @NonNull
  public final TextView purchaseDateLabel;

  @NonNull
  public final TextView purchaseDateData;

  @NonNull
  public final TextView redData;

  @NonNull
  public final TextView redLabel;

  @NonNull
  public final TextView serialData;

  @NonNull
  public final TextView serialLabel;

  @NonNull
  public final TextView versionData;

  @NonNull
  public final TextView versionLabel;

  @NonNull
  public final TextView zNumberData;

  @NonNull
  public final TextView zNumberLabel;

  /**
   * openSettingsTitle has neither a data partner nor a Group of its own here, so its visibility is
   * tied to no row group in this binding.
   */
  @NonNull
  public final TextView openSettingsTitle;

  @NonNull
  public final Group purchaseDateGroup;

  @NonNull
  public final Group redGroup;

  @NonNull
  public final Group serialGroup;

  /**
   * The settings navigation list is the app's ControlsRecyclerView. This binding sets no adapter
   * or items on it.
   */
  @NonNull
  public final ControlsRecyclerView settingsNavigationRecyclerView;

  @NonNull
  public final Group versionGroup;

  @NonNull
  public final Group zNumberGroup;

  /**
   * Parameters are positional and many share the TextView type, so swapping two arguments still
   * compiles yet wires a field to the wrong view. The call in bind passes them in exactly this
   * order.
   */
  private FragmentApplianceInformationBinding(@NonNull ScrollView rootView,
      @NonNull Group certExpirationDateGroup, @NonNull Group eNumberGroup,
      @NonNull Group fdNumberGroup, @NonNull TextView certExpirationDateData,
      @NonNull TextView certExpirationDateLabel, @NonNull TextView eNumberData,
      @NonNull TextView eNumberLabel, @NonNull TextView fdNumberData,
      @NonNull TextView fdNumberLabel, @NonNull TextView purchaseDateLabel,
      @NonNull TextView purchaseDateData, @NonNull TextView redData, @NonNull TextView redLabel,
      @NonNull TextView serialData, @NonNull TextView serialLabel, @NonNull TextView versionData,
      @NonNull TextView versionLabel, @NonNull TextView zNumberData, @NonNull TextView zNumberLabel,
      @NonNull TextView openSettingsTitle, @NonNull Group purchaseDateGroup,
      @NonNull Group redGroup, @NonNull Group serialGroup,
      @NonNull ControlsRecyclerView settingsNavigationRecyclerView, @NonNull Group versionGroup,
      @NonNull Group zNumberGroup) {
    this.rootView = rootView;
    this.certExpirationDateGroup = certExpirationDateGroup;
    this.eNumberGroup = eNumberGroup;
    this.fdNumberGroup = fdNumberGroup;
    this.certExpirationDateData = certExpirationDateData;
    this.certExpirationDateLabel = certExpirationDateLabel;
    this.eNumberData = eNumberData;
    this.eNumberLabel = eNumberLabel;
    this.fdNumberData = fdNumberData;
    this.fdNumberLabel = fdNumberLabel;
    this.purchaseDateLabel = purchaseDateLabel;
    this.purchaseDateData = purchaseDateData;
    this.redData = redData;
    this.redLabel = redLabel;
    this.serialData = serialData;
    this.serialLabel = serialLabel;
    this.versionData = versionData;
    this.versionLabel = versionLabel;
    this.zNumberData = zNumberData;
    this.zNumberLabel = zNumberLabel;
    this.openSettingsTitle = openSettingsTitle;
    this.purchaseDateGroup = purchaseDateGroup;
    this.redGroup = redGroup;
    this.serialGroup = serialGroup;
    this.settingsNavigationRecyclerView = settingsNavigationRecyclerView;
    this.versionGroup = versionGroup;
    this.zNumberGroup = zNumberGroup;
  }

  /**
   * Returns the same ScrollView that bind received, so lookups from getRoot reach the same
   * children the fields hold.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplianceInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplianceInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off so the parent only supplies layout parameters. A true attachToParent
    // adds the view by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_appliance_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind validates the tree only after the optional attach, so if a child is missing, the view
    // has already been added to the parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentApplianceInformationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Lookups run sorted by id name: the first three groups, then the label ids, then the title,
    // the remaining groups and the recycler. Any null breaks to the throw, so if both the version
    // label and the z number group are missing, only the version label is named.
    missingId: {
      id = R.id.fragmentApplianceInformationCertExpirationDateGroup;
      Group certExpirationDateGroup = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationCertExpirationDateGroup);
      if (certExpirationDateGroup == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationENumberGroup;
      Group eNumberGroup = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationENumberGroup);
      if (eNumberGroup == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationFDNumberGroup;
      Group fdNumberGroup = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationFDNumberGroup);
      if (fdNumberGroup == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationLabelCertExpirationDateData;
      TextView certExpirationDateData = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationLabelCertExpirationDateData);
      if (certExpirationDateData == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationLabelCertExpirationDateLabel;
      TextView certExpirationDateLabel = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationLabelCertExpirationDateLabel);
      if (certExpirationDateLabel == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationLabelENumberData;
      TextView eNumberData = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationLabelENumberData);
      if (eNumberData == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationLabelENumberLabel;
      TextView eNumberLabel = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationLabelENumberLabel);
      if (eNumberLabel == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationLabelFDNumberData;
      TextView fdNumberData = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationLabelFDNumberData);
      if (fdNumberData == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationLabelFDNumberLabel;
      TextView fdNumberLabel = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationLabelFDNumberLabel);
      if (fdNumberLabel == null) {
        break missingId;
      }

      // This label's id carries no Label suffix, and its data id just adds Data. That is why the
      // label sorts ahead of the data here, reversing the pattern of the other pairs.
      id = R.id.fragmentApplianceInformationLabelPurchaseDate;
      TextView purchaseDateLabel = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationLabelPurchaseDate);
      if (purchaseDateLabel == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationLabelPurchaseDateData;
      TextView purchaseDateData = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationLabelPurchaseDateData);
      if (purchaseDateData == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationLabelREDData;
      TextView redData = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationLabelREDData);
      if (redData == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationLabelREDLabel;
      TextView redLabel = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationLabelREDLabel);
      if (redLabel == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationLabelSerialData;
      TextView serialData = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationLabelSerialData);
      if (serialData == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationLabelSerialLabel;
      TextView serialLabel = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationLabelSerialLabel);
      if (serialLabel == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationLabelVersionData;
      TextView versionData = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationLabelVersionData);
      if (versionData == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationLabelVersionLabel;
      TextView versionLabel = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationLabelVersionLabel);
      if (versionLabel == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationLabelZNumberData;
      TextView zNumberData = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationLabelZNumberData);
      if (zNumberData == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationLabelZNumberLabel;
      TextView zNumberLabel = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationLabelZNumberLabel);
      if (zNumberLabel == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationOpenSettingsTitle;
      TextView openSettingsTitle = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationOpenSettingsTitle);
      if (openSettingsTitle == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationPurchaseDateGroup;
      Group purchaseDateGroup = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationPurchaseDateGroup);
      if (purchaseDateGroup == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationREDGroup;
      Group redGroup = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationREDGroup);
      if (redGroup == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationSerialGroup;
      Group serialGroup = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationSerialGroup);
      if (serialGroup == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationSettingsNavigationRecyclerView;
      // A view of a different class under this id would throw ClassCastException on assignment,
      // since the generic lookup result is cast to the declared type.
      ControlsRecyclerView settingsNavigationRecyclerView = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationSettingsNavigationRecyclerView);
      if (settingsNavigationRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationVersionGroup;
      Group versionGroup = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationVersionGroup);
      if (versionGroup == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInformationZNumberGroup;
      Group zNumberGroup = ViewBindings.findChildViewById(rootView, R.id.fragmentApplianceInformationZNumberGroup);
      if (zNumberGroup == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not the app's
      // ScrollView throws ClassCastException rather than the missing-view error.
      return new FragmentApplianceInformationBinding((ScrollView) rootView, certExpirationDateGroup,
          eNumberGroup, fdNumberGroup, certExpirationDateData, certExpirationDateLabel, eNumberData,
          eNumberLabel, fdNumberData, fdNumberLabel, purchaseDateLabel, purchaseDateData, redData,
          redLabel, serialData, serialLabel, versionData, versionLabel, zNumberData, zNumberLabel,
          openSettingsTitle, purchaseDateGroup, redGroup, serialGroup, settingsNavigationRecyclerView, versionGroup,
          zNumberGroup);
    }
    // getResourceName turns the failing id into its full package:type/entry name. For example, a
    // missing serial group yields a message ending in id/fragmentApplianceInformationSerialGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

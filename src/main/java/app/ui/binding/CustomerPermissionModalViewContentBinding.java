/*
 * Binds the customer_permission_modal_view_content_view layout, rooted in a RelativeLayout, to
 * fourteen typed child views: two AppCompatButtons, a LinearLayout, four TextViews, three
 * CheckBoxes, a ScrollView, an ImageView and two custom buttons. The inflate overloads create the
 * root unattached, attach it only when asked, and delegate to bind. bind looks the children up one
 * after another in a fixed order and builds the binding only when all are present, so every public
 * field is non-null for the life of the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.buttons.ExpandButton;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomerPermissionModalViewContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This and declineMarketingButton are plain AppCompatButtons whose IDs use mixed case
   * (activate_Marketing_Button, decline_Marketing_Button), unlike every other ID bound here.
   */
  @NonNull
  public final AppCompatButton activateMarketingButton;

  @NonNull
  public final AppCompatButton declineMarketingButton;

  /**
   * The three CheckBox fields are separate lookups from the root, so bind does not check that they
   * sit inside this container.
   */
  @NonNull
  public final LinearLayout permissionCheckboxContainer;

  @NonNull
  public final TextView registerMarketingDetailsText;

  /**
   * registrationDataCollectionCheckbox, registrationMarketingCheckbox and
   * registrationPermissionCheckbox are three distinct CheckBox views, each required for bind to
   * succeed.
   */
  @NonNull
  public final CheckBox registrationDataCollectionCheckbox;

  @NonNull
  public final CheckBox registrationMarketingCheckbox;

  /**
   * This ScrollView is the imported widgets.ScrollView class, not android.widget.ScrollView; a
   * view of the platform class at this ID would fail the typed lookup.
   */
  @NonNull
  public final ScrollView registrationMarketingContainer;

  @NonNull
  public final ImageView registrationMarketingImage;

  /**
   * TransparentButton and ExpandButton are custom types; findChildViewById returns the found view
   * under the declared type, so a view of another class at either ID fails with a
   * ClassCastException.
   */
  @NonNull
  public final TransparentButton registrationMarketingInfoDetailButton;

  @NonNull
  public final ExpandButton registrationMarketingInfoExpandButton;

  @NonNull
  public final TextView registrationMarketingInfoText;

  @NonNull
  public final TextView registrationMarketingQuestion;

  @NonNull
  public final CheckBox registrationPermissionCheckbox;

  @NonNull
  public final TextView registrationStepTitle;

  /**
   * Private, so the only way to obtain an instance is through inflate or bind, which have already
   * found every argument.
   */
  private CustomerPermissionModalViewContentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton activateMarketingButton,
      @NonNull AppCompatButton declineMarketingButton,
      @NonNull LinearLayout permissionCheckboxContainer,
      @NonNull TextView registerMarketingDetailsText,
      @NonNull CheckBox registrationDataCollectionCheckbox,
      @NonNull CheckBox registrationMarketingCheckbox,
      @NonNull ScrollView registrationMarketingContainer,
      @NonNull ImageView registrationMarketingImage,
      @NonNull TransparentButton registrationMarketingInfoDetailButton,
      @NonNull ExpandButton registrationMarketingInfoExpandButton,
      @NonNull TextView registrationMarketingInfoText,
      @NonNull TextView registrationMarketingQuestion,
      @NonNull CheckBox registrationPermissionCheckbox,
      @NonNull TextView registrationStepTitle) {
    this.rootView = rootView;
    this.activateMarketingButton = activateMarketingButton;
    this.declineMarketingButton = declineMarketingButton;
    this.permissionCheckboxContainer = permissionCheckboxContainer;
    this.registerMarketingDetailsText = registerMarketingDetailsText;
    this.registrationDataCollectionCheckbox = registrationDataCollectionCheckbox;
    this.registrationMarketingCheckbox = registrationMarketingCheckbox;
    this.registrationMarketingContainer = registrationMarketingContainer;
    this.registrationMarketingImage = registrationMarketingImage;
    this.registrationMarketingInfoDetailButton = registrationMarketingInfoDetailButton;
    this.registrationMarketingInfoExpandButton = registrationMarketingInfoExpandButton;
    this.registrationMarketingInfoText = registrationMarketingInfoText;
    this.registrationMarketingQuestion = registrationMarketingQuestion;
    this.registrationPermissionCheckbox = registrationPermissionCheckbox;
    this.registrationStepTitle = registrationStepTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerPermissionModalViewContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerPermissionModalViewContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params without adding the view; the addView
    // below attaches it, and a null parent with attachToParent true throws a NullPointerException
    // there.
    View root = inflater.inflate(R.layout.customer_permission_modal_view_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerPermissionModalViewContentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each step assigns id before its lookup, so on a break id holds exactly the failing ID.
    // Example: if only registration_marketing_image is absent, the first seven lookups succeed,
    // the eighth breaks, and the message names registration_marketing_image.
    missingId: {
      // Lookup order follows the constructor's parameter order; when several views are absent,
      // only the first in this order is reported.
      id = R.id.activate_Marketing_Button;
      AppCompatButton activateMarketingButton = ViewBindings.findChildViewById(rootView, id);
      if (activateMarketingButton == null) {
        break missingId;
      }

      id = R.id.decline_Marketing_Button;
      AppCompatButton declineMarketingButton = ViewBindings.findChildViewById(rootView, id);
      if (declineMarketingButton == null) {
        break missingId;
      }

      id = R.id.permission_checkbox_container;
      LinearLayout permissionCheckboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionCheckboxContainer == null) {
        break missingId;
      }

      id = R.id.register_marketing_details_text;
      TextView registerMarketingDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (registerMarketingDetailsText == null) {
        break missingId;
      }

      id = R.id.registration_data_collection_checkbox;
      CheckBox registrationDataCollectionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (registrationDataCollectionCheckbox == null) {
        break missingId;
      }

      id = R.id.registration_marketing_checkbox;
      CheckBox registrationMarketingCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (registrationMarketingCheckbox == null) {
        break missingId;
      }

      id = R.id.registration_marketing_container;
      ScrollView registrationMarketingContainer = ViewBindings.findChildViewById(rootView, id);
      if (registrationMarketingContainer == null) {
        break missingId;
      }

      id = R.id.registration_marketing_image;
      ImageView registrationMarketingImage = ViewBindings.findChildViewById(rootView, id);
      if (registrationMarketingImage == null) {
        break missingId;
      }

      id = R.id.registration_marketing_info_detail_button;
      TransparentButton registrationMarketingInfoDetailButton =
          ViewBindings.findChildViewById(rootView, id);
      if (registrationMarketingInfoDetailButton == null) {
        break missingId;
      }

      id = R.id.registration_marketing_info_expand_button;
      ExpandButton registrationMarketingInfoExpandButton =
          ViewBindings.findChildViewById(rootView, id);
      if (registrationMarketingInfoExpandButton == null) {
        break missingId;
      }

      id = R.id.registration_marketing_info_text;
      TextView registrationMarketingInfoText = ViewBindings.findChildViewById(rootView, id);
      if (registrationMarketingInfoText == null) {
        break missingId;
      }

      id = R.id.registration_marketing_question;
      TextView registrationMarketingQuestion = ViewBindings.findChildViewById(rootView, id);
      if (registrationMarketingQuestion == null) {
        break missingId;
      }

      id = R.id.registration_permission_checkbox;
      CheckBox registrationPermissionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (registrationPermissionCheckbox == null) {
        break missingId;
      }

      id = R.id.registration_step_title;
      TextView registrationStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationStepTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs last, so a root of another type is detected only after all
      // fourteen children were found.
      return new CustomerPermissionModalViewContentBinding((RelativeLayout) rootView,
          activateMarketingButton, declineMarketingButton, permissionCheckboxContainer,
          registerMarketingDetailsText, registrationDataCollectionCheckbox,
          registrationMarketingCheckbox, registrationMarketingContainer, registrationMarketingImage,
          registrationMarketingInfoDetailButton, registrationMarketingInfoExpandButton,
          registrationMarketingInfoText, registrationMarketingQuestion,
          registrationPermissionCheckbox, registrationStepTitle);
    }
    // Resolves the failed numeric ID to its resource name against rootView's resources, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

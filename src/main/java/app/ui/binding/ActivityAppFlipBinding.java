/*
 * Wraps the activity_app_flip layout so callers reach its logo, texts, buttons, separators and
 * spinner through typed fields instead of repeated id lookups. Either inflate overload inflates
 * the layout and hands the root to bind. bind finds each child by id and fails on the first absent
 * one, and only after all are found does it call the private constructor, so a built instance
 * holds every view. The layout's root must be a ScrollView. Fields are final and set once, so the
 * instance keeps the views found when it was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class ActivityAppFlipBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot, which narrows the ViewBinding root type to ScrollView.
   */
  @NonNull
  private final ScrollView rootScrollView;

  @NonNull
  public final AppCompatButton agreeAndLinkButton;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView controlYourHATextView;

  @NonNull
  public final TextView getAndModifyHATextView;

  @NonNull
  public final ImageView HCLogoImageView;

  @NonNull
  public final TextView googleWouldLikeToTextView;

  @NonNull
  public final TextView identifyYourHATextView;

  @NonNull
  public final TextView linkHCWithGoogleTextView;

  @NonNull
  public final TextView monitorYourHATextView;

  @NonNull
  public final TextView reviewGoogleTextView;

  /**
   * Bound from the appFlipSpinner id, not an id matching the field name, so look for
   * appFlipSpinner when editing the layout.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The three separators come from separator1, separator2 and separator3, in that order.
   */
  @NonNull
  public final View firstSeparator;

  @NonNull
  public final View secondSeparator;

  @NonNull
  public final View thirdSeparator;

  @NonNull
  public final TextView signedInAsTextView;

  @NonNull
  public final TextView termsAndConditionTextView;

  @NonNull
  public final TextView unlinkAccountTextView;

  /**
   * Private, so an instance can only come from bind after every view was found non-null. Parameter
   * order differs from bind's lookup order, so match arguments by name when adding a view.
   */
  private ActivityAppFlipBinding(@NonNull ScrollView rootScrollView,
      @NonNull AppCompatButton agreeAndLinkButton, @NonNull AppCompatButton cancelButton,
      @NonNull TextView controlYourHATextView, @NonNull TextView getAndModifyHATextView,
      @NonNull ImageView HCLogoImageView, @NonNull TextView googleWouldLikeToTextView,
      @NonNull TextView identifyYourHATextView, @NonNull TextView linkHCWithGoogleTextView,
      @NonNull TextView monitorYourHATextView, @NonNull TextView reviewGoogleTextView,
      @NonNull ProgressBar progressBar, @NonNull View firstSeparator, @NonNull View secondSeparator,
      @NonNull View thirdSeparator, @NonNull TextView signedInAsTextView,
      @NonNull TextView termsAndConditionTextView, @NonNull TextView unlinkAccountTextView) {
    this.rootScrollView = rootScrollView;
    this.agreeAndLinkButton = agreeAndLinkButton;
    this.cancelButton = cancelButton;
    this.controlYourHATextView = controlYourHATextView;
    this.getAndModifyHATextView = getAndModifyHATextView;
    this.HCLogoImageView = HCLogoImageView;
    this.googleWouldLikeToTextView = googleWouldLikeToTextView;
    this.identifyYourHATextView = identifyYourHATextView;
    this.linkHCWithGoogleTextView = linkHCWithGoogleTextView;
    this.monitorYourHATextView = monitorYourHATextView;
    this.reviewGoogleTextView = reviewGoogleTextView;
    this.progressBar = progressBar;
    this.firstSeparator = firstSeparator;
    this.secondSeparator = secondSeparator;
    this.thirdSeparator = thirdSeparator;
    this.signedInAsTextView = signedInAsTextView;
    this.termsAndConditionTextView = termsAndConditionTextView;
    this.unlinkAccountTextView = unlinkAccountTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static ActivityAppFlipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppFlipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so that attachment is decided below; a given parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_app_flip, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppFlipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets each failed lookup jump to the error path while id still holds the id
    // being searched. Reaching the return inside means every view was found.
    missingId: {
      // Lookups run in this order, so when several views are absent the error names only the
      // first, for example HCLogoImageView ahead of agreeAndLinkButton.
      id = R.id.HCLogoImageView;
      ImageView HCLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (HCLogoImageView == null) {
        break missingId;
      }

      id = R.id.agreeAndLinkButton;
      AppCompatButton agreeAndLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeAndLinkButton == null) {
        break missingId;
      }

      id = R.id.appFlipSpinner;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.controlYourHATextView;
      TextView controlYourHATextView = ViewBindings.findChildViewById(rootView, id);
      if (controlYourHATextView == null) {
        break missingId;
      }

      id = R.id.getAndModifyHATextView;
      TextView getAndModifyHATextView = ViewBindings.findChildViewById(rootView, id);
      if (getAndModifyHATextView == null) {
        break missingId;
      }

      id = R.id.googleWouldLikeToTextView;
      TextView googleWouldLikeToTextView = ViewBindings.findChildViewById(rootView, id);
      if (googleWouldLikeToTextView == null) {
        break missingId;
      }

      id = R.id.identifyYourHATextView;
      TextView identifyYourHATextView = ViewBindings.findChildViewById(rootView, id);
      if (identifyYourHATextView == null) {
        break missingId;
      }

      id = R.id.linkHCWithGoogleTextView;
      TextView linkHCWithGoogleTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkHCWithGoogleTextView == null) {
        break missingId;
      }

      id = R.id.monitorYourHATextView;
      TextView monitorYourHATextView = ViewBindings.findChildViewById(rootView, id);
      if (monitorYourHATextView == null) {
        break missingId;
      }

      id = R.id.reviewGoogleTextView;
      TextView reviewGoogleTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewGoogleTextView == null) {
        break missingId;
      }

      id = R.id.separator1;
      View firstSeparator = ViewBindings.findChildViewById(rootView, id);
      if (firstSeparator == null) {
        break missingId;
      }

      id = R.id.separator2;
      View secondSeparator = ViewBindings.findChildViewById(rootView, id);
      if (secondSeparator == null) {
        break missingId;
      }

      id = R.id.separator3;
      View thirdSeparator = ViewBindings.findChildViewById(rootView, id);
      if (thirdSeparator == null) {
        break missingId;
      }

      id = R.id.signedInAsTextView;
      TextView signedInAsTextView = ViewBindings.findChildViewById(rootView, id);
      if (signedInAsTextView == null) {
        break missingId;
      }

      id = R.id.termsAndConditionTextView;
      TextView termsAndConditionTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionTextView == null) {
        break missingId;
      }

      id = R.id.unlinkAccountTextView;
      TextView unlinkAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (unlinkAccountTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ScrollView, even when
      // every child was found.
      return new ActivityAppFlipBinding((ScrollView) rootView, agreeAndLinkButton, cancelButton,
          controlYourHATextView, getAndModifyHATextView, HCLogoImageView, googleWouldLikeToTextView,
          identifyYourHATextView, linkHCWithGoogleTextView, monitorYourHATextView,
          reviewGoogleTextView, progressBar, firstSeparator, secondSeparator, thirdSeparator,
          signedInAsTextView, termsAndConditionTextView, unlinkAccountTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException marks a layout lacking a required view. Nothing here catches it, so
    // it reaches the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

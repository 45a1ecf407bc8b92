/*
 * Binds the fragment_setup_before_start_proximity layout: a ConstraintLayout root with a continue
 * button, an image, title and progress texts, an animation view and two Groups. inflate builds the
 * tree and passes its root to bind. bind resolves all seven ids in field order, casting each to
 * its declared class. The private constructor then stores them, so no field of a built binding is
 * null. The two Groups are ConstraintLayout helpers whose visibility carries over to the views
 * they reference.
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
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SetupBeforeStartProximityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton setupBeforeYouStartContinue;

  /**
   * One of two Group fields; the other is setupBeforeYouStartProgressGroup. Each comes from its
   * own id.
   */
  @NonNull
  public final Group setupBeforeYouStartGroup;

  @NonNull
  public final ImageView setupBeforeYouStartImage;

  @NonNull
  public final Group setupBeforeYouStartProgressGroup;

  /**
   * A Lottie animation view, so the layout must declare LottieAnimationView or a subclass under
   * this id.
   */
  @NonNull
  public final LottieAnimationView setupBeforeYouStartProgressIcon;

  @NonNull
  public final TextView setupBeforeYouStartProgressText;

  @NonNull
  public final TextView setupBeforeYouStartTitle;

  /**
   * Private, so bind is the only caller and it passes views that have each passed a null check.
   */
  private SetupBeforeStartProximityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton setupBeforeYouStartContinue,
      @NonNull Group setupBeforeYouStartGroup, @NonNull ImageView setupBeforeYouStartImage,
      @NonNull Group setupBeforeYouStartProgressGroup,
      @NonNull LottieAnimationView setupBeforeYouStartProgressIcon,
      @NonNull TextView setupBeforeYouStartProgressText, @NonNull TextView setupBeforeYouStartTitle) {
    this.rootView = rootView;
    this.setupBeforeYouStartContinue = setupBeforeYouStartContinue;
    this.setupBeforeYouStartGroup = setupBeforeYouStartGroup;
    this.setupBeforeYouStartImage = setupBeforeYouStartImage;
    this.setupBeforeYouStartProgressGroup = setupBeforeYouStartProgressGroup;
    this.setupBeforeYouStartProgressIcon = setupBeforeYouStartProgressIcon;
    this.setupBeforeYouStartProgressText = setupBeforeYouStartProgressText;
    this.setupBeforeYouStartTitle = setupBeforeYouStartTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupBeforeStartProximityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without a container for its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupBeforeStartProximityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated root, not parent. The addView below
    // attaches it on request and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setup_before_start_proximity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupBeforeStartProximityBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    // When a break leaves this block, id still holds the id of the lookup that returned null. The
    // code after the block reports only that first failure.
    missingId: {
      id = R.id.setupBeforeYouStartContinue;
      AppCompatButton setupBeforeYouStartContinue = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (setupBeforeYouStartContinue == null) {
        break missingId;
      }

      id = R.id.setupBeforeYouStartGroup;
      // A Group is looked up like any child; if the layout omits it, binding fails even though a
      // Group draws nothing itself.
      Group setupBeforeYouStartGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (setupBeforeYouStartGroup == null) {
        break missingId;
      }

      id = R.id.setupBeforeYouStartImage;
      ImageView setupBeforeYouStartImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (setupBeforeYouStartImage == null) {
        break missingId;
      }

      id = R.id.setupBeforeYouStartProgressGroup;
      Group setupBeforeYouStartProgressGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (setupBeforeYouStartProgressGroup == null) {
        break missingId;
      }

      id = R.id.setupBeforeYouStartProgressIcon;
      // The cast to the Lottie view class fails with ClassCastException if another view type
      // carries this id.
      LottieAnimationView setupBeforeYouStartProgressIcon = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (setupBeforeYouStartProgressIcon == null) {
        break missingId;
      }

      id = R.id.setupBeforeYouStartProgressText;
      TextView setupBeforeYouStartProgressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (setupBeforeYouStartProgressText == null) {
        break missingId;
      }

      id = R.id.setupBeforeYouStartTitle;
      TextView setupBeforeYouStartTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (setupBeforeYouStartTitle == null) {
        break missingId;
      }

      // Two Group and two TextView parameters sit at different positions. Swapping either pair
      // would still compile but bind views to the wrong fields, so the argument order must match
      // the constructor. The root cast also requires a ConstraintLayout root element.
      return new SetupBeforeStartProximityBinding((ConstraintLayout) rootView,
          setupBeforeYouStartContinue, setupBeforeYouStartGroup, setupBeforeYouStartImage,
          setupBeforeYouStartProgressGroup, setupBeforeYouStartProgressIcon,
          setupBeforeYouStartProgressText, setupBeforeYouStartTitle);
    }
    // For example, if the continue button and the first Group are found but the image is not, id
    // equals R.id.setupBeforeYouStartImage here. getResourceName expands it to the package:id/name
    // string appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_setup_hc_loader_with_error_solution layout under a ConstraintLayout root. Its
 * children include buttons, text views, a scroll view, an ErrorSolutionView, a Lottie animation
 * view and a ConstraintLayout Group helper. The inflate overloads build the layout and forward the
 * root to bind, which checks nine ids in order and throws a NullPointerException naming the first
 * one missing. A binding that is returned therefore never has a null field, and its references
 * stay fixed for its lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ErrorSolutionView;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;

public final class SetupHcLoaderWithErrorSolutionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TransparentButton actionButton;

  @NonNull
  public final AppCompatButton bottomContinueButton;

  @NonNull
  public final ScrollView errorSolutionScrollView;

  @NonNull
  public final TextView errorSolutionTitle;

  @NonNull
  public final ErrorSolutionView errorSolutionView;

  /**
   * Group is a ConstraintLayout helper rather than a container; it is found by id like any child,
   * and its visibility setting applies to the views it references.
   */
  @NonNull
  public final Group progressGroup;

  /**
   * The binding only holds this reference and does nothing to start or stop an animation.
   */
  @NonNull
  public final LottieAnimationView progressIcon;

  @NonNull
  public final TextView progressSecondText;

  @NonNull
  public final TextView progressText;

  private SetupHcLoaderWithErrorSolutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TransparentButton actionButton,
      @NonNull AppCompatButton bottomContinueButton,
      @NonNull ScrollView errorSolutionScrollView, @NonNull TextView errorSolutionTitle,
      @NonNull ErrorSolutionView errorSolutionView, @NonNull Group progressGroup,
      @NonNull LottieAnimationView progressIcon, @NonNull TextView progressSecondText,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomContinueButton = bottomContinueButton;
    this.errorSolutionScrollView = errorSolutionScrollView;
    this.errorSolutionTitle = errorSolutionTitle;
    this.errorSolutionView = errorSolutionView;
    this.progressGroup = progressGroup;
    this.progressIcon = progressIcon;
    this.progressSecondText = progressSecondText;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupHcLoaderWithErrorSolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupHcLoaderWithErrorSolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches through addView only on request;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_setup_hc_loader_with_error_solution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupHcLoaderWithErrorSolutionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception can name the missing view.
    int id;
    // Example: if every view exists except the two progress texts, the break happens with id set
    // to R.id.setupHcLoaderWithErrorSolutionProgressSecondText, because that lookup comes before
    // ProgressText, so only that id is named.
    missingId: {
      id = R.id.setupHcLoaderWithErrorSolutionActionButton;
      TransparentButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.setupHcLoaderWithErrorSolutionBottomContinueButton;
      AppCompatButton bottomContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomContinueButton == null) {
        break missingId;
      }

      id = R.id.setupHcLoaderWithErrorSolutionErrorSolutionScrollView;
      ScrollView errorSolutionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (errorSolutionScrollView == null) {
        break missingId;
      }

      id = R.id.setupHcLoaderWithErrorSolutionErrorSolutionTitle;
      TextView errorSolutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorSolutionTitle == null) {
        break missingId;
      }

      id = R.id.setupHcLoaderWithErrorSolutionErrorSolutionView;
      // A view of another class under this id fails the cast on assignment with ClassCastException
      // rather than reaching the missing-id message.
      ErrorSolutionView errorSolutionView = ViewBindings.findChildViewById(rootView, id);
      if (errorSolutionView == null) {
        break missingId;
      }

      id = R.id.setupHcLoaderWithErrorSolutionProgressGroup;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.setupHcLoaderWithErrorSolutionProgressIcon;
      LottieAnimationView progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.setupHcLoaderWithErrorSolutionProgressSecondText;
      TextView progressSecondText = ViewBindings.findChildViewById(rootView, id);
      if (progressSecondText == null) {
        break missingId;
      }

      id = R.id.setupHcLoaderWithErrorSolutionProgressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new SetupHcLoaderWithErrorSolutionBinding((ConstraintLayout) rootView, actionButton,
          bottomContinueButton, errorSolutionScrollView, errorSolutionTitle, errorSolutionView,
          progressGroup, progressIcon, progressSecondText, progressText);
    }
    // The full resource name, in package:id/entry form, tells the reader which layout entry is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

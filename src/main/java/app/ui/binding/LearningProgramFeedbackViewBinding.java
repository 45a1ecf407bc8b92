/*
 * Gives typed access to the learning-program feedback widget, a ConstraintLayout holding a title,
 * a feedback text, a separator view, a guideline and a FeedbackControlView. bind fetches the five
 * children by id in order and builds the binding, or throws naming the first id not found. The
 * inflate overloads create the view and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.domain.laundrycare.views.FeedbackControlView;

public final class LearningProgramFeedbackViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView feedback;

  @NonNull
  public final View feedbackSeparator;

  @NonNull
  public final FeedbackControlView feedbackView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView title;

  private LearningProgramFeedbackViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView feedback, @NonNull View feedbackSeparator,
      @NonNull FeedbackControlView feedbackView, @NonNull Guideline guideline,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.feedback = feedback;
    this.feedbackSeparator = feedbackSeparator;
    this.feedbackView = feedbackView;
    this.guideline = guideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearningProgramFeedbackViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearningProgramFeedbackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widgets_learning_program_feedback_view, parent, false);
    // The view is attached here, after inflation, rather than by the inflater. Inflating with
    // attachToRoot would return the parent, so this way bind always receives the inflated root
    // itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearningProgramFeedbackViewBinding bind(@NonNull View rootView) {
    int id;
    // A missing child leaves the block through break, which skips the constructor. id then holds
    // the failed lookup's id. For example, if the first three views exist but the guideline does
    // not, id is R.id.widgetsLearningProgramFeedbackViewGuideline.
    missingId: {
      id = R.id.widgetsLearningProgramFeedbackViewFeedback;
      AppCompatTextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.widgetsLearningProgramFeedbackViewFeedbackSeparator;
      View feedbackSeparator = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSeparator == null) {
        break missingId;
      }

      id = R.id.widgetsLearningProgramFeedbackViewFeedbackView;
      FeedbackControlView feedbackView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackView == null) {
        break missingId;
      }

      // The Guideline is a ConstraintLayout helper, yet it must still be present. Without it, bind
      // fails just as for any visible view.
      id = R.id.widgetsLearningProgramFeedbackViewGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.widgetsLearningProgramFeedbackViewTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LearningProgramFeedbackViewBinding((ConstraintLayout) rootView, feedback,
          feedbackSeparator, feedbackView, guideline, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

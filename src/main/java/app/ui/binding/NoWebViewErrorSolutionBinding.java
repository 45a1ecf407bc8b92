/*
 * Binds the fragment_no_web_view_error_solution layout, a ScrollView whose title text and error
 * solution view must both exist. inflate creates the layout and passes its root to bind. bind
 * looks both up by id and builds the binding, or throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ErrorSolutionView;

public final class NoWebViewErrorSolutionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView errorSolutionTitle;

  @NonNull
  public final ErrorSolutionView errorSolutionView;

  /**
   * Private, so every instance comes from bind with both views already checked.
   */
  private NoWebViewErrorSolutionBinding(@NonNull ScrollView rootView,
      @NonNull TextView errorSolutionTitle, @NonNull ErrorSolutionView errorSolutionView) {
    this.rootView = rootView;
    this.errorSolutionTitle = errorSolutionTitle;
    this.errorSolutionView = errorSolutionView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoWebViewErrorSolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoWebViewErrorSolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_no_web_view_error_solution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoWebViewErrorSolutionBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup; if the title is present but the solution view is not, the
    // message names fragmentNoWebViewErrorSolutionErrorSolutionView.
    missingId: {
      id = R.id.fragmentNoWebViewErrorSolutionErrorSolutionTitle;
      TextView errorSolutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorSolutionTitle == null) {
        break missingId;
      }

      id = R.id.fragmentNoWebViewErrorSolutionErrorSolutionView;
      ErrorSolutionView errorSolutionView = ViewBindings.findChildViewById(rootView, id);
      if (errorSolutionView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView.
      return new NoWebViewErrorSolutionBinding((ScrollView) rootView, errorSolutionTitle,
          errorSolutionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.fragment_setup_guidance_web, a LinearLayout root holding a continue button and a
 * headline text, and exposes both as final fields. inflate builds the tree and passes it to bind,
 * which finds both children by id and constructs the binding only when both exist, otherwise
 * throwing a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SetupGuidanceWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton guidanceContinueButton;

  @NonNull
  public final TextView guidanceHeadline;

  private SetupGuidanceWebBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton guidanceContinueButton, @NonNull TextView guidanceHeadline) {
    this.rootView = rootView;
    this.guidanceContinueButton = guidanceContinueButton;
    this.guidanceHeadline = guidanceHeadline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupGuidanceWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupGuidanceWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the LinearLayout root itself is returned; addView attaches
    // it when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_setup_guidance_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupGuidanceWebBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its id.
    int id;
    missingId: {
      // The button is checked first, so if both views are missing only its id appears in the
      // message.
      id = R.id.guidanceContinueButton;
      AppCompatButton guidanceContinueButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (guidanceContinueButton == null) {
        break missingId;
      }

      id = R.id.guidanceHeadline;
      TextView guidanceHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (guidanceHeadline == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, matching the return type of getRoot.
      return new SetupGuidanceWebBinding((LinearLayout) rootView, guidanceContinueButton,
          guidanceHeadline);
    }
    // getResourceName renders the id as "package:type/name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

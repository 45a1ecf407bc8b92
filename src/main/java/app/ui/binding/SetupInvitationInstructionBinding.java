/*
 * Binds the instruction screen for an invitation from another user, exposing a description, an
 * image, an OK button and a title under a ConstraintLayout root. The inflate overloads create the
 * hierarchy and pass it to bind. bind looks up the four children in order, throws a
 * NullPointerException naming the first that is missing, and otherwise constructs the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class SetupInvitationInstructionBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, so all four views are already non-null.
   */
  private SetupInvitationInstructionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView image, @NonNull AppCompatButton okButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.okButton = okButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupInvitationInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupInvitationInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes this return the layout's own root. Attaching, if
    // asked for, happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setup_invitation_from_another_user_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupInvitationInstructionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The order is description, image, OK button, then title. For example, if the image and
      // title are both absent, the error names only the image, since its lookup fails before the
      // title is tried.
      id = R.id.setupInvitationInstructionDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.setupInvitationInstructionImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.setupInvitationInstructionOk;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.setupInvitationInstructionTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException here, once all
      // four lookups have passed.
      return new SetupInvitationInstructionBinding((ConstraintLayout) rootView, description, image,
          okButton, title);
    }
    // Builds the message from the resource name of the id that failed, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

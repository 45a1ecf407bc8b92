/*
 * Binds the key-visual layout, exposing two text views, two image views, a plain view and the root
 * ConstraintLayout as final fields. inflate creates the hierarchy and hands it to bind. bind finds
 * the five children by id, stops at the first missing one with a NullPointerException, and
 * otherwise builds the object. The root is stored both as the private rootView and the public
 * rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class KeyVisualViewBinding implements ViewBinding {
  /**
   * Backs getRoot and refers to the same object as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bigTitle;

  @NonNull
  public final AppCompatImageView brandMark;

  @NonNull
  public final TextView demoBadge;

  /**
   * Typed as a plain View, so any widget at this id satisfies the lookup. For the typed fields, a
   * child with the right id but the wrong class fails with ClassCastException at the assignment,
   * not with the missing-view message.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final AppCompatImageView keyVisualImage;

  /**
   * Set from the root view, not found by id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private KeyVisualViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bigTitle,
      @NonNull AppCompatImageView brandMark, @NonNull TextView demoBadge,
      @NonNull View gradientView, @NonNull AppCompatImageView keyVisualImage,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.bigTitle = bigTitle;
    this.brandMark = brandMark;
    this.demoBadge = demoBadge;
    this.gradientView = gradientView;
    this.keyVisualImage = keyVisualImage;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyVisualViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static KeyVisualViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes this call return the layout's own root, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.key_visual_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyVisualViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bigTitleTextView;
      TextView bigTitle = ViewBindings.findChildViewById(rootView, id);
      if (bigTitle == null) {
        break missingId;
      }

      id = R.id.brandMarkImageView;
      AppCompatImageView brandMark = ViewBindings.findChildViewById(rootView, id);
      if (brandMark == null) {
        break missingId;
      }

      id = R.id.demoBadgeTextView;
      TextView demoBadge = ViewBindings.findChildViewById(rootView, id);
      if (demoBadge == null) {
        break missingId;
      }

      id = R.id.keyVisualGradientView;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.keyVisualImageView;
      AppCompatImageView keyVisualImage = ViewBindings.findChildViewById(rootView, id);
      if (keyVisualImage == null) {
        break missingId;
      }

      // Casting the root here means a root of another type fails only after all five children have
      // been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new KeyVisualViewBinding((ConstraintLayout) rootView, bigTitle, brandMark, demoBadge,
          gradientView, keyVisualImage, rootLayout);
    }
    // id holds the id whose lookup returned null. For example, if keyVisualImageView alone is
    // absent, the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

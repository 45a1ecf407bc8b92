/*
 * Holds typed references to the views of the alert_dialog_introduction layout: a button, a page
 * indicator, a title text and a view pager under a ConstraintLayout root. Both inflate overloads
 * build the layout and hand its root to bind. bind looks up each required child by id and throws a
 * NullPointerException naming the first id it cannot find. Callers read views through the public
 * final fields and the root through getRoot, and none of these change once the object is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.PageControlIndicator;

public final class AlertDialogIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton introductionButton;

  @NonNull
  public final PageControlIndicator pageIndicator;

  @NonNull
  public final TextView introductionTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so every instance comes through bind, which has already checked that each argument
   * was found.
   */
  private AlertDialogIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton introductionButton,
      @NonNull PageControlIndicator pageIndicator, @NonNull TextView introductionTitle,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.introductionButton = introductionButton;
    this.pageIndicator = pageIndicator;
    this.introductionTitle = introductionTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout parameters
   * from one and is not attached.
   */
  @NonNull
  public static AlertDialogIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only with attach set to false, so its layout parameters shape
   * the root while attaching stays with this method; when attachToParent is true the parent must
   * be non-null or addView throws.
   */
  @NonNull
  public static AlertDialogIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_dialog_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogIntroductionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception can name the missing view.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id, so the code
    // after the block runs only on failure; the order of lookups decides which id is reported when
    // several are missing.
    missingId: {
      id = R.id.alertDialogIntroductionButton;
      AppCompatButton introductionButton = ViewBindings.findChildViewById(rootView, id);
      if (introductionButton == null) {
        break missingId;
      }

      id = R.id.alertDialogIntroductionPageControlIndicator;
      PageControlIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.alertDialogIntroductionTitle;
      TextView introductionTitle = ViewBindings.findChildViewById(rootView, id);
      if (introductionTitle == null) {
        break missingId;
      }

      id = R.id.alertDialogIntroductionViewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new AlertDialogIntroductionBinding((ConstraintLayout) rootView, introductionButton,
          pageIndicator, introductionTitle, viewPager);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

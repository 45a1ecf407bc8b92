/*
 * Gives typed references to the six views of the fragment_appliance_initial_onboarding layout.
 * inflate builds the tree, then bind looks up each child by ID in a fixed order. bind either
 * builds the object through the private constructor or throws, naming the first ID it could not
 * find.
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
import com.telvivel.welvirix.app.widgets.ScrollView;

public final class FragmentInitialOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final AppCompatButton skipButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  private FragmentInitialOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton nextButton, @NonNull AppCompatButton skipButton,
      @NonNull TextView description, @NonNull ImageView image, @NonNull ScrollView scrollView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
    this.description = description;
    this.image = image;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitialOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitialOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below, so bind receives
    // the layout's own root rather than the parent that inflate would return with true.
    View root = inflater.inflate(R.layout.fragment_appliance_initial_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitialOnboardingBinding bind(@NonNull View rootView) {
    // Leaving the block reports the first view that could not be found.
    int id;
    // id is set before each lookup, so a break leaves it holding the ID of the view that returned
    // null, and the code after the block reads it.
    missingId: {
      // The IDs are referenced exactly as declared in the resources. A field's name plays no part
      // in which view it receives.
      id = R.id.fragmentApplianceInitialOnboadingNextButton;
      AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceInitialOnboadingSkipButton;
      AppCompatButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.fragmentInitalOnboardingDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fragmentInitalOnboardingImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The generic lookup is cast to this class's ScrollView type. A view of another class under
      // this ID fails with ClassCastException, not with the missing-view message.
      id = R.id.fragmentInitalOnboardingScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.fragmentInitalOnboardingTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentInitialOnboardingBinding((ConstraintLayout) rootView, nextButton,
          skipButton, description, image, scrollView, title);
    }
    // For example, if only the title is absent, id still holds R.id.fragmentInitalOnboardingTitle,
    // and the exception message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

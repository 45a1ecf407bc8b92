/*
 * Binds the onboarding intro step layout, whose root is a ScrollView, to its description, image
 * and title views. bind checks the three views in that order and throws a NullPointerException
 * naming the first one it cannot find. inflate creates the layout without a parent, and
 * inflateAttached lets the caller supply one. Both end in bind, so the result always holds all
 * three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ScrollView;

public final class ApplianceOnboardingIntroStepBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private ApplianceOnboardingIntroStepBinding(@NonNull ScrollView rootView,
      @NonNull TextView description, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplianceOnboardingIntroStepBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the error path after the block reports exactly the view
    // that was missing. The first failure ends the search, so later views are never checked.
    missingId: {
      id = R.id.homeApplianceOnBoardingSettingStepDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.homeApplianceOnBoardingSettingStepImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.homeApplianceOnBoardingSettingStepTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not this ScrollView type makes the cast throw ClassCastException rather
      // than the missing-view error.
      return new ApplianceOnboardingIntroStepBinding((ScrollView) rootView, description, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ApplianceOnboardingIntroStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied until the view is added
    // somewhere with its own parameters.
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static ApplianceOnboardingIntroStepBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned root the new view rather than the
    // parent. A null parent combined with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.appliance_onboarding_intro_step_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

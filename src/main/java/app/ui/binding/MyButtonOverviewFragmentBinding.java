/*
 * Binds the fragment_my_button_overview layout to typed fields: a ConstraintLayout root holding a
 * Lottie loading animation, a description text, an image, a scroll view and a settings items view.
 * inflate builds the layout detached, attaches it to a parent only on request, and calls bind.
 * bind requires all five children and throws on the first missing one, naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyButtonOverviewFragmentBinding implements ViewBinding {
  /**
   * Unlike the ScrollView-rooted binding above, the root here is a ConstraintLayout and scrollView
   * is an ordinary child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView loadingAnimationView;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Found by ID inside the root, so it is a descendant, not the root returned by getRoot.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SettingsItemsView settingsItemsView;

  private MyButtonOverviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView loadingAnimationView,
      @NonNull AppCompatTextView descriptionText, @NonNull AppCompatImageView imageView,
      @NonNull ScrollView scrollView, @NonNull SettingsItemsView settingsItemsView) {
    this.rootView = rootView;
    this.loadingAnimationView = loadingAnimationView;
    this.descriptionText = descriptionText;
    this.imageView = imageView;
    this.scrollView = scrollView;
    this.settingsItemsView = settingsItemsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyButtonOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyButtonOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_button_overview, parent, false);
    // A true flag requires a non-null parent; bind still runs on the root after it is added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyButtonOverviewFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each break leaves id set to the lookup that failed, and the message after the block reports
    // it.
    missingId: {
      // This ID lacks the myButton prefix of the other four but is required all the same.
      id = R.id.loadingAnimationView;
      LottieAnimationView loadingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimationView == null) {
        break missingId;
      }

      id = R.id.myButtonDescription;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.myButtonImageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.myButtonScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.myButtonSettingsItemsView;
      SettingsItemsView settingsItemsView = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemsView == null) {
        break missingId;
      }

      // The root is cast directly, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException here.
      return new MyButtonOverviewFragmentBinding((ConstraintLayout) rootView,
          loadingAnimationView, descriptionText, imageView, scrollView, settingsItemsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

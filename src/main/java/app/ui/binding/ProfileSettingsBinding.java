/*
 * Binds a LinearLayout root with title and description text views, login and register buttons, a
 * second LinearLayout and a RecyclerView. Either inflate overload ends in bind. bind looks up the
 * six children in declaration order and passes them, with the cast root, to the private
 * constructor. The first child that cannot be found stops the lookups and is reported by resource
 * name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class ProfileSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionView;

  @NonNull
  public final AppCompatButton loginButton;

  /**
   * A separate object from rootView although both are LinearLayouts; it is found below the root by
   * R.id.login_registration_view.
   */
  @NonNull
  public final LinearLayout loginRegistrationView;

  @NonNull
  public final AppCompatButton registerButton;

  @NonNull
  public final RecyclerView settingsProfileRecyclerView;

  @NonNull
  public final AppCompatTextView titleView;

  private ProfileSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView descriptionView, @NonNull AppCompatButton loginButton,
      @NonNull LinearLayout loginRegistrationView, @NonNull AppCompatButton registerButton,
      @NonNull RecyclerView settingsProfileRecyclerView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.loginButton = loginButton;
    this.loginRegistrationView = loginRegistrationView;
    this.registerButton = registerButton;
    this.settingsProfileRecyclerView = settingsProfileRecyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, not parent, and the root is
    // what bind has to receive.
    View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsBinding bind(@NonNull View rootView) {
    // Each step stores the ID before searching, so a break leaves id pointing at the missing view;
    // if title_view alone is absent, the five earlier lookups succeed and the message names
    // title_view.
    int id;
    missingId: {
      id = R.id.description_view;
      AppCompatTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.login_button;
      AppCompatButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_registration_view;
      LinearLayout loginRegistrationView = ViewBindings.findChildViewById(rootView, id);
      if (loginRegistrationView == null) {
        break missingId;
      }

      id = R.id.register_button;
      AppCompatButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.settings_profile_recycler_view;
      RecyclerView settingsProfileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfileRecyclerView == null) {
        break missingId;
      }

      id = R.id.title_view;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, which is what lets the fields be
      // declared @NonNull.
      return new ProfileSettingsBinding((LinearLayout) rootView, descriptionView, loginButton,
          loginRegistrationView, registerButton, settingsProfileRecyclerView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_my_button_configuration layout. Its ConstraintLayout root must contain four
 * views: a ContentSeparatorView, an AppCompatTextView description, a ControlsRecyclerView named
 * favorites and the app's own ScrollView widget. The inflate overloads create the view tree and
 * pass it to bind. bind finds each child by ID in a fixed order and builds the binding only when
 * all are present; otherwise it throws and names the first absent ID. Every public field is final
 * and non-null once construction succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.views.ContentSeparatorView;
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlsRecyclerView;
import com.telvivel.welvirix.app.widgets.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyButtonConfigurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentSeparatorView separator;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ControlsRecyclerView favorites;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private; only bind calls it, and only after all four lookups succeed.
   */
  private MyButtonConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentSeparatorView separator, @NonNull AppCompatTextView description,
      @NonNull ControlsRecyclerView favorites, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.separator = separator;
    this.description = description;
    this.favorites = favorites;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyButtonConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyButtonConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the branch below does it, and calling with
    // attachToParent true and a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_my_button_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyButtonConfigurationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Order is separator, description, favorites, scrollView. For example, if only favorites and
    // scrollView are absent, the error names myButtonConfigurationFavorites, and scrollView is
    // never searched for.
    missingId: {
      ContentSeparatorView separator = ViewBindings.findChildViewById(rootView, R.id.myButtonConfigurationContentSeparator);
      if (separator == null) {
        id = R.id.myButtonConfigurationContentSeparator;
        break missingId;
      }

      AppCompatTextView description = ViewBindings.findChildViewById(rootView, R.id.myButtonConfigurationDescription);
      if (description == null) {
        id = R.id.myButtonConfigurationDescription;
        break missingId;
      }

      ControlsRecyclerView favorites = ViewBindings.findChildViewById(rootView, R.id.myButtonConfigurationFavorites);
      if (favorites == null) {
        id = R.id.myButtonConfigurationFavorites;
        break missingId;
      }

      ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.myButtonConfigurationScrollView);
      if (scrollView == null) {
        id = R.id.myButtonConfigurationScrollView;
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type raises ClassCastException.
      return new MyButtonConfigurationBinding((ConstraintLayout) rootView, separator, description,
          favorites, scrollView);
    }
    // The resource name, not the integer ID, goes into the message so the absent view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

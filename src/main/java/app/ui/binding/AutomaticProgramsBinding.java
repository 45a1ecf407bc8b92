/*
 * Binds the automatic programs screen, inflated from R.layout.fragment_automatic_programs, to
 * typed references for its two text views, website button and key visual view. The root is held as
 * the app's own ScrollView widget. The inflate overloads build the tree and pass its root to bind,
 * which requires all four children and builds the binding only when each one is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.keyvisual.KeyVisualView;
import com.telvivel.welvirix.app.widgets.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AutomaticProgramsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatButton websiteButton;

  @NonNull
  public final KeyVisualView keyVisualView;

  private AutomaticProgramsBinding(@NonNull ScrollView rootView, @NonNull TextView description,
      @NonNull TextView title, @NonNull AppCompatButton websiteButton,
      @NonNull KeyVisualView keyVisualView) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
    this.websiteButton = websiteButton;
    this.keyVisualView = keyVisualView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomaticProgramsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomaticProgramsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater apply the layout's root attributes as layout
    // parameters. Attaching stays a separate step so the returned view is the inflated root and
    // not the parent.
    View root = inflater.inflate(R.layout.fragment_automatic_programs, parent, false);
    // A true flag with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomaticProgramsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.fragmentAutomaticProgramsDescription;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fragmentAutomaticProgramsTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.fragmentAutomaticProgramsWebsiteButton;
      AppCompatButton websiteButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (websiteButton == null) {
        break missingId;
      }

      // If more than one descendant carries this ID, findChildViewById returns the first one it
      // reaches.
      id = R.id.keyVisualView;
      KeyVisualView keyVisualView = (KeyVisualView) ViewBindings.findChildViewById(rootView, id);
      if (keyVisualView == null) {
        break missingId;
      }

      return new AutomaticProgramsBinding((ScrollView) rootView, description, title, websiteButton,
          keyVisualView);
    }
    // id still holds the failed lookup's ID here; for example, it is R.id.keyVisualView when only
    // the key visual view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

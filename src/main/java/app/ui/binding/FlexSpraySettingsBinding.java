/*
 * Binds the flex-spray settings layout to typed final fields: a ConstraintLayout root holding a
 * description text, a FlexSprayView, a header image, a separator and a title. inflate creates the
 * tree from the layout resource and delegates to bind. bind resolves the five children in order
 * and either builds the binding or throws with the resource name of the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.flexspray.FlexSprayView;

/**
 * View binder for fragment_flex_spray_settings.xml content.
 */
public final class FlexSpraySettingsBinding implements ViewBinding
{
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView settingsDescription;

  @NonNull
  public final FlexSprayView flexSprayView;

  @NonNull
  public final AppCompatImageView settingsHeaderImage;

  /**
   * Held as a plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View complexSeparator;

  @NonNull
  public final AppCompatTextView complexTitle;

  private FlexSpraySettingsBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView settingsDescription, @NonNull FlexSprayView flexSprayView,
      @NonNull AppCompatImageView settingsHeaderImage, @NonNull View complexSeparator,
      @NonNull AppCompatTextView complexTitle) {
    this.root = root;
    this.settingsDescription = settingsDescription;
    this.flexSprayView = flexSprayView;
    this.settingsHeaderImage = settingsHeaderImage;
    this.complexSeparator = complexSeparator;
    this.complexTitle = complexTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FlexSpraySettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      // Field names differ from the resource IDs they come from; for example, settingsHeaderImage
      // is read from flexSpraySettingsItemComplexInfoHeaderImageView. Search by ID when tracing a
      // field back to the layout.
      id = R.id.flexSpraySettingsContentViewDescription;
      AppCompatTextView settingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (settingsDescription == null) {
        break missingId;
      }

      id = R.id.flexSpraySettingsContentViewFlexSprayView;
      FlexSprayView flexSprayView = ViewBindings.findChildViewById(rootView, id);
      if (flexSprayView == null) {
        break missingId;
      }

      id = R.id.flexSpraySettingsItemComplexInfoHeaderImageView;
      AppCompatImageView settingsHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderImage == null) {
        break missingId;
      }

      id = R.id.flexSpraySettingsItemComplexSeparator;
      View complexSeparator = ViewBindings.findChildViewById(rootView, id);
      if (complexSeparator == null) {
        break missingId;
      }

      id = R.id.flexSpraySettingsItemComplexTitle;
      AppCompatTextView complexTitle = ViewBindings.findChildViewById(rootView, id);
      if (complexTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child lookup has passed.
      return new FlexSpraySettingsBinding((ConstraintLayout) rootView, settingsDescription,
          flexSprayView, settingsHeaderImage, complexSeparator, complexTitle);
    }
    // Uses the ID left over from the break, so the message reports the first absent view and never
    // a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FlexSpraySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlexSpraySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is left to the branch below, which needs a
    // non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.fragment_flex_spray_settings, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}

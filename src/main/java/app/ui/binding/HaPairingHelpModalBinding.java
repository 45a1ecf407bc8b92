/*
 * Binds the ha_2_ha_pairing_help_modal_view_content_view layout, whose root is a LinearLayout with
 * an explanation list, an image, an icon text and a title as required children. inflate creates
 * the layout and passes its root to bind. bind checks the four ids in order and either builds the
 * binding or throws a NullPointerException with the resource name of the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ExplanationItemsView;
import com.telvivel.welvirix.app.widgets.IconTextView;

/**
 * Every public field is non-null, because bind refuses to construct an instance while any lookup
 * failed.
 */
public final class HaPairingHelpModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExplanationItemsView explanationList;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final IconTextView informationIconText;

  @NonNull
  public final TextView title;

  /**
   * Only assigns; the caller, bind, has already done all the null checks.
   */
  private HaPairingHelpModalBinding(@NonNull LinearLayout rootView,
      @NonNull ExplanationItemsView explanationList, @NonNull ImageView imageView,
      @NonNull IconTextView informationIconText, @NonNull TextView title) {
    this.rootView = rootView;
    this.explanationList = explanationList;
    this.imageView = imageView;
    this.informationIconText = informationIconText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HaPairingHelpModalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's XML layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HaPairingHelpModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call; the view is attached by addView below instead,
    // and only if asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.ha_2_ha_pairing_help_modal_view_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HaPairingHelpModalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the missing view; e.g. a missing
    // title passes three checks and reports ha_2_ha_pairing_help_title.
    missingId: {
      id = R.id.ha_2_ha_pairing_help_explanation_list;
      ExplanationItemsView explanationList = ViewBindings.findChildViewById(rootView, id);
      if (explanationList == null) {
        break missingId;
      }

      id = R.id.ha_2_ha_pairing_help_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ha_2_ha_pairing_help_information_icon_text;
      IconTextView informationIconText = ViewBindings.findChildViewById(rootView, id);
      if (informationIconText == null) {
        break missingId;
      }

      id = R.id.ha_2_ha_pairing_help_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new HaPairingHelpModalBinding((LinearLayout) rootView, explanationList, imageView,
          informationIconText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

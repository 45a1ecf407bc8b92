/*
 * Binds the fragment_tip_detail layout. Its root is the app's own ScrollView, and it must contain
 * seven views: four TextViews for day badge, description, headline and type badge, an ImageView, a
 * TipsListView and a TextView for the upcoming title. Both inflate overloads end in bind, which
 * looks up the seven children by ID in declaration order. If any is absent, bind throws, naming
 * only the first absent child, so a binding that does exist has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.tipsList.TipsListView;
import com.telvivel.welvirix.app.widgets.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TipDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dayBadge;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView typeBadge;

  @NonNull
  public final TipsListView upcomingTipsList;

  @NonNull
  public final TextView upcomingTitle;

  /**
   * Private; reached only after bind has found all seven children, so no field is ever null.
   */
  private TipDetailBinding(@NonNull ScrollView rootView, @NonNull TextView dayBadge,
      @NonNull TextView description, @NonNull TextView headline, @NonNull ImageView image,
      @NonNull TextView typeBadge, @NonNull TipsListView upcomingTipsList,
      @NonNull TextView upcomingTitle) {
    this.rootView = rootView;
    this.dayBadge = dayBadge;
    this.description = description;
    this.headline = headline;
    this.image = image;
    this.typeBadge = typeBadge;
    this.upcomingTipsList = upcomingTipsList;
    this.upcomingTitle = upcomingTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the explicit addView below does the
    // attaching, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Seven lookups run in field order, and each failure breaks out at once. For example, if the
    // image and the upcoming title are both absent, the first four checks pass, id becomes
    // tip_detail_image, and the last three lookups never run.
    missingId: {
      TextView dayBadge = ViewBindings.findChildViewById(rootView, R.id.tip_detail_day_badge);
      if (dayBadge == null) {
        id = R.id.tip_detail_day_badge;
        break missingId;
      }

      TextView description = ViewBindings.findChildViewById(rootView, R.id.tip_detail_description);
      if (description == null) {
        id = R.id.tip_detail_description;
        break missingId;
      }

      TextView headline = ViewBindings.findChildViewById(rootView, R.id.tip_detail_headline);
      if (headline == null) {
        id = R.id.tip_detail_headline;
        break missingId;
      }

      ImageView image = ViewBindings.findChildViewById(rootView, R.id.tip_detail_image);
      if (image == null) {
        id = R.id.tip_detail_image;
        break missingId;
      }

      TextView typeBadge = ViewBindings.findChildViewById(rootView, R.id.tip_detail_type_badge);
      if (typeBadge == null) {
        id = R.id.tip_detail_type_badge;
        break missingId;
      }

      // This ID and the next one follow a different naming pattern from the tip_detail_ IDs above;
      // they are resolved in exactly the same way.
      TipsListView upcomingTipsList = ViewBindings.findChildViewById(rootView, R.id.upcomingTipsListView);
      if (upcomingTipsList == null) {
        id = R.id.upcomingTipsListView;
        break missingId;
      }

      TextView upcomingTitle = ViewBindings.findChildViewById(rootView, R.id.upcomingTipsTitle);
      if (upcomingTitle == null) {
        id = R.id.upcomingTipsTitle;
        break missingId;
      }

      // The root is cast to the app's ScrollView; any other root type throws ClassCastException.
      return new TipDetailBinding((ScrollView) rootView, dayBadge, description, headline, image,
          typeBadge, upcomingTipsList, upcomingTitle);
    }
    // The resource name replaces the raw integer in the message, so the absent child can be found
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

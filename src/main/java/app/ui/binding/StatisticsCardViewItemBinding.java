/*
 * Binds the two text views of statistics_card_view_item, a title and a description under a
 * ConstraintLayout root. inflate creates the root detached and passes it to bind, which finds both
 * children by id and throws, naming the first missing one, if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class StatisticsCardViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView statisticsCardDescription;

  @NonNull
  public final TextView statisticsCardTitle;

  private StatisticsCardViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView statisticsCardDescription, @NonNull TextView statisticsCardTitle) {
    this.rootView = rootView;
    this.statisticsCardDescription = statisticsCardDescription;
    this.statisticsCardTitle = statisticsCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticsCardViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticsCardViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a true attachToParent then calls addView on parent, so it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.statistics_card_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsCardViewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Description is checked before title, so when both are missing the error names the
      // description id.
      id = R.id.statistics_card_description;
      TextView statisticsCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (statisticsCardDescription == null) {
        break missingId;
      }

      id = R.id.statistics_card_title;
      TextView statisticsCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (statisticsCardTitle == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a non-ConstraintLayout root only fails once the
      // two views are found.
      return new StatisticsCardViewItemBinding((ConstraintLayout) rootView,
          statisticsCardDescription, statisticsCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_plant_details layout, a ConstraintLayout root with eleven required children.
 * Among them are a loading animation, a nutrients list, a scroll view, a shop button and a tips
 * list. inflate creates the tree and passes its root to bind, which looks each child up by id in
 * turn and constructs the binding only if every lookup returns a view. The first id that yields
 * nothing stops the search and is reported by resource name in a NullPointerException. A layout
 * change that drops or renames any of these ids therefore fails at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.tipsList.TipsListView;
import com.telvivel.welvirix.app.widgets.ScrollView;

public final class FragmentPlantDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView latinNameTextView;

  /**
   * Typed as the Lottie library's LottieAnimationView, so the view at loadingAnimationView must be
   * that class, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView loadingAnimationView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final RecyclerView nutrientsRecyclerView;

  /**
   * This ScrollView is the one imported from the app's widgets package, not
   * android.widget.ScrollView. Its lookup id is plantDetailsScrollview, spelled with a lower-case
   * v.
   */
  @NonNull
  public final ScrollView plantDetailsScrollView;

  @NonNull
  public final Button shopButton;

  @NonNull
  public final TextView tipsAndTricksTitle;

  @NonNull
  public final TipsListView tipsListView;

  private FragmentPlantDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group contentGroup, @NonNull TextView descriptionTextView,
      @NonNull ImageView imageView, @NonNull TextView latinNameTextView,
      @NonNull LottieAnimationView loadingAnimationView, @NonNull TextView nameTextView,
      @NonNull RecyclerView nutrientsRecyclerView, @NonNull ScrollView plantDetailsScrollView,
      @NonNull Button shopButton, @NonNull TextView tipsAndTricksTitle,
      @NonNull TipsListView tipsListView) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.descriptionTextView = descriptionTextView;
    this.imageView = imageView;
    this.latinNameTextView = latinNameTextView;
    this.loadingAnimationView = loadingAnimationView;
    this.nameTextView = nameTextView;
    this.nutrientsRecyclerView = nutrientsRecyclerView;
    this.plantDetailsScrollView = plantDetailsScrollView;
    this.shopButton = shopButton;
    this.tipsAndTricksTitle = tipsAndTricksTitle;
    this.tipsListView = tipsListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlantDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlantDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, so root stays the inflated ConstraintLayout. The
    // manual addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_plant_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlantDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null from any lookup breaks out of this block with id left at that lookup's id. The return
    // inside the block is reached only after all eleven children are found.
    missingId: {
      id = R.id.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        // If both imageView and shopButton are absent, the break happens here, so only imageView
        // is named and shopButton is never looked up.
        break missingId;
      }

      id = R.id.latinNameTextView;
      TextView latinNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (latinNameTextView == null) {
        break missingId;
      }

      id = R.id.loadingAnimationView;
      LottieAnimationView loadingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimationView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.nutrientsRecyclerView;
      RecyclerView nutrientsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nutrientsRecyclerView == null) {
        break missingId;
      }

      id = R.id.plantDetailsScrollview;
      ScrollView plantDetailsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (plantDetailsScrollView == null) {
        break missingId;
      }

      id = R.id.shopButton;
      Button shopButton = ViewBindings.findChildViewById(rootView, id);
      if (shopButton == null) {
        break missingId;
      }

      id = R.id.tipsAndTricksTitle;
      TextView tipsAndTricksTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsAndTricksTitle == null) {
        break missingId;
      }

      id = R.id.tipsListView;
      // TipsListView is a project widget and is required like the rest. As the last lookup, it is
      // reported missing only when all ten children before it exist.
      TipsListView tipsListView = ViewBindings.findChildViewById(rootView, id);
      if (tipsListView == null) {
        break missingId;
      }

      // The root cast runs after every child is found, so a wrong root type surfaces as a
      // ClassCastException, not as a missing-view message.
      return new FragmentPlantDetailsBinding((ConstraintLayout) rootView, contentGroup,
          descriptionTextView, imageView, latinNameTextView, loadingAnimationView, nameTextView,
          nutrientsRecyclerView, plantDetailsScrollView, shopButton, tipsAndTricksTitle,
          tipsListView);
    }
    // Reached only through a break, so id here is always the id of the first missing child, never
    // one that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

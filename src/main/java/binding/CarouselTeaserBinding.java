/*
 * Holds typed references to the carousel and title of the carousel_teaser layout, which is merged
 * into a caller-supplied parent. inflate attaches the layout's children to that parent and binds
 * the parent, so getRoot returns the parent. bind throws naming the first of the two ids it cannot
 * find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.app.hcteasers.views.carousel.recyclerview.CarouselTeaserRecyclerView;

import com.telvivel.welvirix.android.release.R;

/**
 * View binding for the carousel_teaser layout, which is merged into its parent.
 */
public final class CarouselTeaserBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CarouselTeaserRecyclerView carousel;

  @NonNull
  public final TextView title;

  private CarouselTeaserBinding(@NonNull View rootView,
      @NonNull CarouselTeaserRecyclerView carousel, @NonNull TextView title) {
    this.rootView = rootView;
    this.carousel = carousel;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselTeaserBinding bind(@NonNull View view) {
    int id;
    // A failed lookup breaks to the throw with id left on the view that was missing, so the
    // message names it.
    missingId: {
      id = R.id.carouselTeaserCarousel;
      CarouselTeaserRecyclerView carousel = ViewBindings.findChildViewById(view, id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.carouselTeaserTitle;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      return new CarouselTeaserBinding(view, carousel, title);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CarouselTeaserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      // Explicit because the NonNull annotation is not checked at runtime, and a merged layout
      // needs a parent to attach to.
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.carousel_teaser, parent);
    return CarouselTeaserBinding.bind(parent);
  }
}

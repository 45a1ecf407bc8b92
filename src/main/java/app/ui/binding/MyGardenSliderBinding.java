/*
 * Binds the widget_my_garden_slider layout, attached into a caller's container, to typed fields
 * for a StickyHorizontalSlider and three phase text views. inflate attaches the layout's views to
 * parent and binds parent. bind then checks the slider and the three phase labels in that order
 * and throws at the first id not found, so a built binding always has all four. The root is kept
 * as a plain View and is never cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.slider.StickyHorizontalSlider;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyGardenSliderBinding implements ViewBinding {
  /**
   * Refers to the parent given to inflate, or to whatever view was passed to bind directly; this
   * class does not create it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final StickyHorizontalSlider fragmentMyGardenImageSlider;

  @NonNull
  public final AppCompatTextView myGardenPlantDetailsPhase1;

  @NonNull
  public final AppCompatTextView myGardenPlantDetailsPhase2;

  @NonNull
  public final AppCompatTextView myGardenPlantDetailsPhase3;

  private MyGardenSliderBinding(@NonNull View rootView,
      @NonNull StickyHorizontalSlider fragmentMyGardenImageSlider,
      @NonNull AppCompatTextView myGardenPlantDetailsPhase1,
      @NonNull AppCompatTextView myGardenPlantDetailsPhase2,
      @NonNull AppCompatTextView myGardenPlantDetailsPhase3) {
    this.rootView = rootView;
    this.fragmentMyGardenImageSlider = fragmentMyGardenImageSlider;
    this.myGardenPlantDetailsPhase1 = myGardenPlantDetailsPhase1;
    this.myGardenPlantDetailsPhase2 = myGardenPlantDetailsPhase2;
    this.myGardenPlantDetailsPhase3 = myGardenPlantDetailsPhase3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MyGardenSliderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because parent is both where the views are attached and what bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent; the returned view is not kept.
    inflater.inflate(R.layout.widget_my_garden_slider, parent);
    return bind(parent);
  }

  @NonNull
  public static MyGardenSliderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fragmentMyGardenImageSlider;
      // A child with this id that is not a StickyHorizontalSlider throws ClassCastException, not
      // the missing-view message.
      StickyHorizontalSlider fragmentMyGardenImageSlider = (StickyHorizontalSlider) ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyGardenImageSlider == null) {
        break missingId;
      }

      // The phase labels are checked in the order 1, 2, 3. If phases 2 and 3 were both absent,
      // only myGardenPlantDetailsPhase2 would be reported.
      id = R.id.myGardenPlantDetailsPhase1;
      AppCompatTextView myGardenPlantDetailsPhase1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (myGardenPlantDetailsPhase1 == null) {
        break missingId;
      }

      id = R.id.myGardenPlantDetailsPhase2;
      AppCompatTextView myGardenPlantDetailsPhase2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (myGardenPlantDetailsPhase2 == null) {
        break missingId;
      }

      id = R.id.myGardenPlantDetailsPhase3;
      AppCompatTextView myGardenPlantDetailsPhase3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (myGardenPlantDetailsPhase3 == null) {
        break missingId;
      }

      return new MyGardenSliderBinding(rootView, fragmentMyGardenImageSlider,
          myGardenPlantDetailsPhase1, myGardenPlantDetailsPhase2, myGardenPlantDetailsPhase3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

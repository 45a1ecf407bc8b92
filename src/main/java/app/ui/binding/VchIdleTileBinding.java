/*
 * Binds vch_idle_tile, a ConstraintLayout holding three VCHIdleTileProgramView children under the
 * auto, eco and turbo ids. The inflate overloads create the tile detached, attach it to a parent
 * if asked and pass it to bind. bind finds the three views in that order and keeps them in final
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.appliances.vchidletile.VCHIdleTileProgramView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VchIdleTileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final VCHIdleTileProgramView autoView;

  @NonNull
  public final VCHIdleTileProgramView ecoView;

  @NonNull
  public final VCHIdleTileProgramView turboView;

  private VchIdleTileBinding(@NonNull ConstraintLayout rootView,
      @NonNull VCHIdleTileProgramView autoView, @NonNull VCHIdleTileProgramView ecoView,
      @NonNull VCHIdleTileProgramView turboView) {
    this.root = rootView;
    this.autoView = autoView;
    this.ecoView = ecoView;
    this.turboView = turboView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VchIdleTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VchIdleTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the tile's own root for bind. When attachToParent
    // is true the root is added by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vch_idle_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VchIdleTileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups go auto, eco, turbo, and the first one that returns null leaves its id in id for
      // the error. For example, a missing eco view reports vch_idle_tile_eco_view even if turbo is
      // also missing.
      id = R.id.vch_idle_tile_auto_view;
      VCHIdleTileProgramView autoView = ViewBindings.findChildViewById(rootView, id);
      if (autoView == null) {
        break missingId;
      }

      id = R.id.vch_idle_tile_eco_view;
      VCHIdleTileProgramView ecoView = ViewBindings.findChildViewById(rootView, id);
      if (ecoView == null) {
        break missingId;
      }

      id = R.id.vch_idle_tile_turbo_view;
      VCHIdleTileProgramView turboView = ViewBindings.findChildViewById(rootView, id);
      if (turboView == null) {
        break missingId;
      }

      // All three views share one type, so only this argument order maps each found view to its
      // matching field.
      return new VchIdleTileBinding((ConstraintLayout) rootView, autoView, ecoView, turboView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

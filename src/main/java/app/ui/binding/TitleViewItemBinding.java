/*
 * Binds the title_view_item layout, a ConstraintLayout root with an image view and a text view.
 * inflate creates the root detached, optionally adds it to parent, and binds it. bind resolves the
 * image first and the text second, throwing on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class TitleViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView itemImageView;

  @NonNull
  public final TextView itemTextView;

  private TitleViewItemBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView itemImageView, @NonNull TextView itemTextView) {
    this.root = root;
    this.itemImageView = itemImageView;
    this.itemTextView = itemTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitleViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root is not part of any view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the item's root rather than parent; when parent
    // is null, the root's layout_ attributes are not turned into layout params.
    View root = inflater.inflate(R.layout.title_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleViewItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.titleViewItemImageView;
      // findChildViewById returns the first match found among rootView's children in child order,
      // so a duplicated id resolves to the earlier view.
      AppCompatImageView itemImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemImageView == null) {
        break missingId;
      }

      id = R.id.titleViewItemTextView;
      TextView itemTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTextView == null) {
        break missingId;
      }

      return new TitleViewItemBinding((ConstraintLayout) rootView, itemImageView, itemTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

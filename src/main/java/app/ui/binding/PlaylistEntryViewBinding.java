/*
 * Binds the row layout refreshed_control_list_playlist_item. It shows a beverage's icon, title and
 * options beside a status label, progress bar, end icon and action button, with a Barrier among
 * them. The inflate overloads create the ConstraintLayout root from the layout, attach it to
 * parent only when asked, and pass it to bind. bind resolves the eight children in declaration
 * order, each as its declared type, and throws NullPointerException naming the first id it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class PlaylistEntryViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ImageView beverageIcon;

  @NonNull
  public final TextView beverageOptions;

  @NonNull
  public final TextView beverageTitle;

  /**
   * Barrier is a ConstraintLayout helper that positions itself from the views it references;
   * holding a field for it lets callers read or change those references.
   */
  @NonNull
  public final Barrier endComponentsBarrier;

  @NonNull
  public final AppCompatImageView endIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusLabel;

  private PlaylistEntryViewBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton actionButton, @NonNull ImageView beverageIcon,
      @NonNull TextView beverageOptions, @NonNull TextView beverageTitle,
      @NonNull Barrier endComponentsBarrier, @NonNull AppCompatImageView endIcon,
      @NonNull ProgressBar progressBar, @NonNull TextView statusLabel) {
    this.root = root;
    this.actionButton = actionButton;
    this.beverageIcon = beverageIcon;
    this.beverageOptions = beverageOptions;
    this.beverageTitle = beverageTitle;
    this.endComponentsBarrier = endComponentsBarrier;
    this.endIcon = endIcon;
    this.progressBar = progressBar;
    this.statusLabel = statusLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlaylistEntryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for rows built without a container: there is no parent, and the row is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistEntryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Because attachToRoot is false, the inflater
    // returns the row's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.refreshed_control_list_playlist_item, parent, false);
    // Attaching adds the row as parent's last child; if parent is null while this flag is set, a
    // NullPointerException is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistEntryViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // If rootView is not a ViewGroup, findChildViewById finds nothing, so the first id, the action
    // button's, is reported as missing.
    missingId: {
      id = R.id.coffeePlaylistEntryViewActionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.coffeePlaylistEntryViewBeverageIcon;
      ImageView beverageIcon = ViewBindings.findChildViewById(rootView, id);
      if (beverageIcon == null) {
        break missingId;
      }

      id = R.id.coffeePlaylistEntryViewBeverageOptions;
      TextView beverageOptions = ViewBindings.findChildViewById(rootView, id);
      if (beverageOptions == null) {
        break missingId;
      }

      id = R.id.coffeePlaylistEntryViewBeverageTitle;
      TextView beverageTitle = ViewBindings.findChildViewById(rootView, id);
      if (beverageTitle == null) {
        break missingId;
      }

      id = R.id.coffeePlaylistEntryViewEndComponentsBarrier;
      Barrier endComponentsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endComponentsBarrier == null) {
        break missingId;
      }

      id = R.id.coffeePlaylistEntryViewEndIcon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.coffeePlaylistEntryViewProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.coffeePlaylistEntryViewStatusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after the eight lookups, so a root of the wrong type that
      // also lacks children reports the missing id first.
      return new PlaylistEntryViewBinding((ConstraintLayout) rootView, actionButton, beverageIcon,
          beverageOptions, beverageTitle, endComponentsBarrier, endIcon, progressBar, statusLabel);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

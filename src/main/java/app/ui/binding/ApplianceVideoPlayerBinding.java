/*
 * Wraps an inflated video-player layout whose root is a ConstraintLayout and exposes its one
 * required child, a FullScreenVideoView, as a final field. The inflate methods build the view tree
 * and pass it to bind. bind casts the root, looks the child up, and either returns a new binding
 * or throws naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.media.FullScreenVideoView;

/**
 * View binder for fragment_appliance_video_player.xml content.
 */
public final class ApplianceVideoPlayerBinding implements ViewBinding
{
  @NonNull
  private final ConstraintLayout root;

  /**
   * This is the same object as root, because bind passes the cast rootView for both arguments.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final FullScreenVideoView videoPlayer;

  private ApplianceVideoPlayerBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout layout, @NonNull FullScreenVideoView videoPlayer) {
    this.root = root;
    this.layout = layout;
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ApplianceVideoPlayerBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException instead of the missing-view message.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.fragmentVideoPlayer;
      FullScreenVideoView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new ApplianceVideoPlayerBinding((ConstraintLayout) rootView, layout, videoPlayer);
    }
    // This line is reached only through the break, so id still holds the ID that failed;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ApplianceVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplianceVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_appliance_video_player, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}

/*
 * Binds a full-screen video layout: a VideoView inside a container, plus a control bar with a
 * button, played and remaining time labels, and a seek bar. inflate puts the layout's views
 * directly into the given parent and binds that parent, so getRoot returns the caller's ViewGroup.
 * bind checks seven children in order and fails on the first absent id with a NullPointerException
 * naming it. The fields never change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvivel.welvirix.android.release.R;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FullScreenVideoViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout playerControl;

    @NonNull
    public final FrameLayout viewContainer;

    @NonNull
    public final AppCompatImageButton controlButton;

    @NonNull
    public final AppCompatTextView playedLabel;

    @NonNull
    public final VideoView player;

    @NonNull
    public final AppCompatTextView remainingLabel;

    @NonNull
    public final AppCompatSeekBar seekBar;

    private FullScreenVideoViewBinding(@NonNull View rootView,
            @NonNull LinearLayout playerControl, @NonNull FrameLayout viewContainer,
            @NonNull AppCompatImageButton controlButton,
            @NonNull AppCompatTextView playedLabel, @NonNull VideoView player,
            @NonNull AppCompatTextView remainingLabel, @NonNull AppCompatSeekBar seekBar) {
        this.rootView = rootView;
        this.playerControl = playerControl;
        this.viewContainer = viewContainer;
        this.controlButton = controlButton;
        this.playedLabel = playedLabel;
        this.player = player;
        this.remainingLabel = remainingLabel;
        this.seekBar = seekBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FullScreenVideoViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected up front with the message "parent", because the views are
        // attached into it and it is then searched as the root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the inflater attaches the new views and returns that root, so the
        // return is ignored and parent is bound instead.
        inflater.inflate(R.layout.widgets_fullscreen_video_view, parent);
        return bind(parent);
    }

    @NonNull
    public static FullScreenVideoViewBinding bind(@NonNull View rootView) {
        // The first missing child view leaves the block with its id for the error below.
        int id;
        missingId: {
            // Lookups follow this order; if both the control bar and the container are absent, the
            // error names the control bar, since it is checked first.
            id = R.id.widgetsFullScreenVideoPlayerControl;
            LinearLayout playerControl = ViewBindings.findChildViewById(rootView, id);
            if (playerControl == null) {
                break missingId;
            }

            id = R.id.widgetsFullScreenVideoViewContainer;
            FrameLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewContainer == null) {
                break missingId;
            }

            id = R.id.widgetsFullScreenVideoViewControlButton;
            // The declared AppCompat types are enforced by a cast on assignment, so a child with
            // this id but an incompatible class throws ClassCastException instead of returning
            // null.
            AppCompatImageButton controlButton = ViewBindings.findChildViewById(rootView, id);
            if (controlButton == null) {
                break missingId;
            }

            id = R.id.widgetsFullScreenVideoViewPlayedLabel;
            AppCompatTextView playedLabel = ViewBindings.findChildViewById(rootView, id);
            if (playedLabel == null) {
                break missingId;
            }

            id = R.id.widgetsFullScreenVideoViewPlayer;
            VideoView player = ViewBindings.findChildViewById(rootView, id);
            if (player == null) {
                break missingId;
            }

            id = R.id.widgetsFullScreenVideoViewRemainingLabel;
            AppCompatTextView remainingLabel = ViewBindings.findChildViewById(rootView, id);
            if (remainingLabel == null) {
                break missingId;
            }

            id = R.id.widgetsFullScreenVideoViewSeekBar;
            AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            // The root is passed as a View with no cast, since it is the caller's parent.
            return new FullScreenVideoViewBinding(rootView, playerControl, viewContainer,
                    controlButton, playedLabel, player, remainingLabel, seekBar);
        }
        // id holds the id of the lookup that returned null; for example, it is
        // widgetsFullScreenVideoViewSeekBar when only the seek bar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

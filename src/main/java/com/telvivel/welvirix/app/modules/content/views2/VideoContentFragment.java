/*
 * Shows one video content entry: a player with a title, a key visual with a replay icon once
 * playback ends, a summary and, for food categories, a favourite toggle saved to the database.
 * onCreateView looks up the views, and onViewCreated reads the Content from the view model and
 * wires the listeners. onStart then passes the content's getLanguage() value to the player as its
 * video URL, so it depends on onViewCreated having set content. Playback state is held in
 * videoPlaying and videoFinished. onPause records whether the video was playing and pauses it,
 * onResume plays again only in that case, and both flags go into the saved state to survive
 * recreation.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.ContentType;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.ContentViewModel;
import com.telvivel.welvirix.app.modules.fragment.ContentFragment;
import com.telvivel.welvirix.app.widgets.ExpandableVideoView;
import com.telvivel.welvirix.app.widgets.KeyVisual;
import com.telvivel.welvirix.app.widgets.ToggleImageView;

import java.util.Locale;

public class VideoContentFragment extends ContentFragment<ContentModule<ContentViewModel>, ContentViewModel> {

    /**
     * Bundle keys for the two playback flags, written in onSaveInstanceState and read in
     * onViewCreated.
     */
    private static final String VIDEO_IS_FINISHED = "video_is_finished";
    private static final String VIDEO_IS_PLAYING = "video_is_playing";

    private ExpandableVideoView videoView;
    private KeyVisual keyVisual;
    private ImageView videoIcon;
    private View videoContainer;
    private ToggleImageView favoriteToggle;
    private View descriptionContainer;

    private Content content;
    private TextView descriptionLabel;
    private boolean videoFinished;
    /**
     * Taken from the AppContainer singleton when the fragment is constructed; used only to persist
     * favourite changes.
     */
    protected DatabaseManager services = AppContainer.getInstance().getDatabaseManager();

    /**
     * Starts true, so the first onResume starts playback without any user action; onPause
     * overwrites it with the actual playing state.
     */
    private boolean videoPlaying = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.video_content_fragment, container, false);

        videoView = (ExpandableVideoView) view.findViewById(R.id.video_content_fragment_video_view);
        keyVisual = (KeyVisual) view.findViewById(R.id.video_content_fragment_key_visual);
        videoIcon = (ImageView) view.findViewById(R.id.video_content_fragment_video_icon);
        descriptionLabel = (TextView) view.findViewById(R.id.video_content_fragment_description_label);
        videoContainer = view.findViewById(R.id.video_content_fragment_video_container);
        favoriteToggle = (ToggleImageView) view.findViewById(R.id.video_content_fragment_favorite_imageview);
        descriptionContainer = view.findViewById(R.id.video_content_fragment_description_container);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All setup below needs the view model and its content. If either is missing, no listener
        // is set and the views keep their inflated state.
        if (getViewModel() != null) {
            content = getViewModel().getContent().get();
            if (content != null) {
                // The title resource is looked up by a name built from the lowercased category,
                // and Locale.ENGLISH keeps the lowercasing independent of the device locale. When
                // the lookup returns null, the navigation title stays as it was.
                String title = resourceHelper.getStringByName("content_title_" + content.getCategory().toLowerCase(Locale.ENGLISH));
                if (title != null) {
                    detailNavigationListener.setTitle(title);
                }

                // On recreation the saved flags are restored and the finished state is applied, so
                // a finished video shows the key visual and replay icon again.
                if (savedInstanceState != null) {
                    videoFinished = savedInstanceState.getBoolean(VIDEO_IS_FINISHED);
                    videoPlaying = savedInstanceState.getBoolean(VIDEO_IS_PLAYING);
                    updateVisibility(videoFinished);
                }

                {
                    videoView.setTitleLabel(content.getTitle());
                    videoView.setExpandableVideoViewListener(new ExpandableVideoView.ExpandableVideoViewListener() {
                        private final int defaultHeight = videoView.getLayoutParams().height;

                        @Override
                        public void onFullscreenChanged(boolean fullscreen) {
                            RelativeLayout.LayoutParams videoViewLayoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                            // The fullscreen branch sets the height to match the parent. Leaving
                            // fullscreen restores the inflated height, and the params are reapplied.
                            if (fullscreen) {
                                videoViewLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                                descriptionContainer.setVisibility(View.GONE);
                            } else {
                                videoViewLayoutParams.height = defaultHeight;
                                descriptionContainer.setVisibility(View.VISIBLE);
                            }
                            videoView.setLayoutParams(videoViewLayoutParams);

                            // The navigation listener is told about the change only when one is
                            // attached.
                            if (detailNavigationListener != null) {
                                detailNavigationListener.setFullscreen(fullscreen);
                            }
                        }

                        @Override
                        public void onPlaybackCompleted() {
                            // On completion the video is marked finished, the key visual and
                            // replay icon replace the player, and the player leaves fullscreen.
                            videoFinished = true;
                            updateVisibility(true);
                            videoView.setFullscreen(false);
                        }
                    });
                }
                keyVisual.setTitle(content.getTitle());
                loadKeyVisualImage();
                descriptionLabel.setText(content.getSummary());
                // Tapping the video icon restarts playback through replayVideo.
                videoIcon.setOnClickListener(v -> replayVideo());
                favoriteToggle.setDefaultImageResId(R.drawable.feature_favorit_recipes_icon_enabled);
                favoriteToggle.setActiveImageResId(R.drawable.feature_favorit_recipes_icon_active);
                // The favourite toggle is made visible only for food categories; other content
                // keeps the visibility the layout gives it.
                if (ContentType.isFoodType(content.getCategory())) {
                    favoriteToggle.setVisibility(View.VISIBLE);
                    // The enabled flag is used as the favourite state. Each toggle writes the
                    // entity back through the content DAO.
                    favoriteToggle.setActive(content.getEnabled());
                    favoriteToggle.setStateListener(active -> {
                        content.setEnabled(active);
                        services.getDaoSession().getContentDao().insertOrReplace(content);
                    });
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The content's getLanguage() value is used as the video address. content is set in
        // onViewCreated, so this relies on the view having been created with a view model.
        videoView.setVideoUrl(content.getLanguage());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlaying) {
            videoView.play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The playing state is read before pausing, so onResume resumes only a video that was
        // running.
        videoPlaying = videoView.isPlaying();
        if (videoPlaying)
            videoView.togglePlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here and setting the URL again in onStart pair up across each stop and start.
        videoView.stopPlayback();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the flags from the last onPause, which always runs before the state is saved.
        outState.putBoolean(VIDEO_IS_FINISHED, videoFinished);
        outState.putBoolean(VIDEO_IS_PLAYING, videoPlaying);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    public void setFullscreen(boolean fullscreen) {
        videoView.setFullscreen(fullscreen);
    }

    /**
     * Shows the player before playing, then clears the finished flag so a later save records the
     * video as not finished.
     */
    private void replayVideo() {
        updateVisibility(false);
        videoView.play();
        videoFinished = false;
    }

    /**
     * INVISIBLE rather than GONE keeps each hidden view's space in the layout, so the player and
     * the key visual swap without moving the surrounding views.
     */
    private void updateVisibility(boolean finished) {
        if (finished) {
            videoView.setVisibility(View.INVISIBLE);
            keyVisual.setVisibility(View.VISIBLE);
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoView.setVisibility(View.VISIBLE);
            keyVisual.setVisibility(View.INVISIBLE);
            videoIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Passes the content title to setImage when it is not null.
     */
    private void loadKeyVisualImage() {
        if (content.getTitle() != null) {
            keyVisual.setImage(content.getTitle());
        }
    }
}

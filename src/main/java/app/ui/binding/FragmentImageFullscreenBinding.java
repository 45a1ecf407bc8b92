/*
 * Binds the fullscreen image layout: a ConstraintLayout root and a TouchImageView found by id.
 * bind does not look up a separate container view; it uses the root for both rootLayout and
 * containerLayout, so the two fields refer to the same object. Only the image view can be missing,
 * and that throws a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.TouchImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentImageFullscreenBinding implements ViewBinding {

    /**
     * The root layout view.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * View components.
     */
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final TouchImageView imageView;


    private FragmentImageFullscreenBinding(@NonNull ConstraintLayout rootLayout,
                                           @NonNull ConstraintLayout containerLayout, @NonNull TouchImageView imageView) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentImageFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached.
        return FragmentImageFullscreenBinding.inflateAttach(inflater, null, false);
    }

    @NonNull
    public static FragmentImageFullscreenBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_image_fullscreen, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentImageFullscreenBinding.bind(root);
    }

    @NonNull
    public static FragmentImageFullscreenBinding bind(@NonNull View rootView) {
        // The root view doubles as the container layout.
        ConstraintLayout containerLayout = (ConstraintLayout) rootView;

        TouchImageView imageView = (TouchImageView) ViewBindings.findChildViewById(rootView, R.id.fragmentMediaImageView);

        if (imageView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.fragmentMediaImageView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FragmentImageFullscreenBinding((ConstraintLayout) rootView, containerLayout, imageView);
    }
}

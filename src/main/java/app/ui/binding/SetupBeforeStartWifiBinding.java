/*
 * Exposes the three views of the fragment_setup_before_start_wifi layout, whose root is a
 * ConstraintLayout, as final fields. inflate produces the view tree and passes its root to bind.
 * bind finds the continue button, image and title by id in that order and throws on the first one
 * absent, so a returned binding always has all three.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding implementation for the layout "fragment_setup_before_start_wifi.xml".
 * <p>
 * View's root is {@link androidx.constraintlayout.widget.ConstraintLayout}
 */
public final class SetupBeforeStartWifiBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatButton continueButton;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;

    private SetupBeforeStartWifiBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatButton continueButton, @NonNull ImageView image,
            @NonNull TextView title) {
        this.root = root;
        this.continueButton = continueButton;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SetupBeforeStartWifiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SetupBeforeStartWifiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides LayoutParams only. With attach false, inflate returns the layout
        // root, which is what bind expects.
        View root = inflater.inflate(R.layout.fragment_setup_before_start_wifi, parent, false);
        // When attaching, parent must not be null; addView is called after inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetupBeforeStartWifiBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, and a null result breaks out of this block. If the
        // image is missing, id is R.id.setupBeforeYouStartImage at the exit, and the title is
        // never looked up.
        missingId: {
            id = R.id.setupBeforeYouStartContinue;
            AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.setupBeforeYouStartImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.setupBeforeYouStartTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; the root must be a ConstraintLayout
            // for the cast.
            return new SetupBeforeStartWifiBinding((ConstraintLayout) rootView, continueButton,
                    image, title);
        }
        // Names the missing view by its resource name in the thrown message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

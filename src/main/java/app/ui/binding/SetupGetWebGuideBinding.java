/*
 * Binds a setup screen layout with a title, description, image and two buttons under a
 * ConstraintLayout root. Inflation yields the detached root, which may be added to a supplied
 * parent before bind runs. bind resolves five child IDs in order and builds the binding only when
 * all of them are present. The binding stores references only; any behaviour such as click
 * handling is set up by whoever holds it.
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

/** View binding for the fragment_setup_get_web_guide layout. */
public final class SetupGetWebGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView description;

    @NonNull
    public final AppCompatButton dontHaveButton;

    @NonNull
    public final AppCompatButton findButton;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    private SetupGetWebGuideBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
                                    @NonNull AppCompatButton dontHaveButton, @NonNull AppCompatButton findButton,
                                    @NonNull ImageView image, @NonNull TextView title) {
        this.root = rootView;
        this.description = description;
        this.dontHaveButton = dontHaveButton;
        this.findButton = findButton;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SetupGetWebGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the XML root's layout params are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SetupGetWebGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // When attachToParent is true and parent is null, addView throws a NullPointerException
        // after inflation has already run.
        View root = inflater.inflate(R.layout.fragment_setup_get_web_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetupGetWebGuideBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its resource name.
        int id;
        // IDs are tried in this order: description, the don't-have button, the find button, image,
        // then title. The id variable carries whichever one failed to the error path below.
        missingId: {
            id = R.id.setupGetWebGuideDescription;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.setupGetWebGuideDontHaveButton;
            AppCompatButton dontHaveButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (dontHaveButton == null) {
                break missingId;
            }

            id = R.id.setupGetWebGuideFindButton;
            AppCompatButton findButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (findButton == null) {
                break missingId;
            }

            id = R.id.setupGetWebGuideImage;
            // The image is typed as the platform ImageView, so any subclass of it under this ID
            // also passes the cast.
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.setupGetWebGuideTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top element is not a
            // ConstraintLayout.
            return new SetupGetWebGuideBinding((ConstraintLayout) rootView, description, dontHaveButton,
                findButton, image, title);
        }
        // The message joins the fixed prefix with the full resource name. For example, when only
        // the title is absent, it ends in id/setupGetWebGuideTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the views of the firmware_download_running_step_fragment layout to typed final fields: a
 * LinearLayout root, three description TextViews, an ImageView and a title TextView. Both inflate
 * overloads end in bind, and callers can also pass an already inflated view to bind directly. bind
 * looks up each required child in a fixed order and builds the object only when all five exist, so
 * a constructed instance never holds a null view. The first missing child stops binding with a
 * NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class FirmwareDownloadRunningStepBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView description1;

    @NonNull
    public final TextView description2;

    @NonNull
    public final TextView description3;

    @NonNull
    public final ImageView downloadImage;

    @NonNull
    public final TextView title;

    private FirmwareDownloadRunningStepBinding(@NonNull LinearLayout rootView,
            @NonNull TextView description1, @NonNull TextView description2,
            @NonNull TextView description3, @NonNull ImageView downloadImage,
            @NonNull TextView title) {
        this.root = rootView;
        this.description1 = description1;
        this.description2 = description2;
        this.description3 = description3;
        this.downloadImage = downloadImage;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FirmwareDownloadRunningStepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FirmwareDownloadRunningStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new layout root rather than parent, and bind
        // needs that root. A given parent still supplies the layout params until addView attaches
        // the view.
        View root = inflater.inflate(R.layout.firmware_download_running_step_fragment, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FirmwareDownloadRunningStepBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it holds the ID of the first missing
        // child. For example, when only the third description is absent, the message ends with the
        // resource name of firmware_update_running_description_3.
        int id;
        missingId: {
            id = R.id.firmware_update_running_description_1;
            TextView description1 = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (description1 == null) {
                break missingId;
            }

            id = R.id.firmware_update_running_description_2;
            TextView description2 = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (description2 == null) {
                break missingId;
            }

            id = R.id.firmware_update_running_description_3;
            TextView description3 = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (description3 == null) {
                break missingId;
            }

            id = R.id.firmware_update_running_download_image;
            ImageView downloadImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (downloadImage == null) {
                break missingId;
            }

            id = R.id.firmware_update_running_title;
            TextView title = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new FirmwareDownloadRunningStepBinding((LinearLayout) rootView, description1, description2, description3, downloadImage, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

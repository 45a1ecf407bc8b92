/*
 * Binds the fragment_setup_no_installation_manual layout, whose root is the app's own ScrollView
 * widget rather than the platform one, to its single HotlineContactView. The inflate overloads
 * inflate the layout without attaching and hand the result to bind. bind throws a
 * NullPointerException naming hotlineContactView when that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.HotlineContactView;
import com.telvivel.welvirix.app.widgets.ScrollView;

public final class SetupNoInstallationManualBinding implements ViewBinding {
    @NonNull
    private final ScrollView root;

    @NonNull
    public final HotlineContactView hotlineContactView;

    private SetupNoInstallationManualBinding(@NonNull ScrollView rootView,
            @NonNull HotlineContactView hotlineContactView) {
        this.root = rootView;
        this.hotlineContactView = hotlineContactView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static SetupNoInstallationManualBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SetupNoInstallationManualBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false, so the returned view is the layout root itself, which bind casts to the
        // app's ScrollView.
        View root = inflater.inflate(R.layout.fragment_setup_no_installation_manual, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetupNoInstallationManualBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.hotlineContactView;
            HotlineContactView hotlineContactView = (HotlineContactView)ViewBindings.findChildViewById(rootView, id);
            if (hotlineContactView == null) {
                break missingId;
            }

            // The cast requires the layout root to be the ScrollView class from the app's widgets
            // package. An android.widget.ScrollView root would fail it with ClassCastException.
            return new SetupNoInstallationManualBinding((ScrollView) rootView, hotlineContactView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

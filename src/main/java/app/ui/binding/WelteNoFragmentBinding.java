/*
 * Binds the control_library_fragment_bluetooth_probe layout, whose root is a ConstraintLayout, to
 * four AppCompatTextView fields. inflate builds the tree from that layout and calls bind on its
 * root. bind resolves the four text views by id in a fixed order and throws on the first missing
 * one, so the fields are non-null once construction succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding implementation for the layout "control_library_fragment_bluetooth_probe.xml".
 * <p>
 * View's root is {@link androidx.constraintlayout.widget.ConstraintLayout}
 */
public final class WelteNoFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView connectionState;
    @NonNull
    public final AppCompatTextView data;
    @NonNull
    public final AppCompatTextView dockData;
    @NonNull
    public final AppCompatTextView foundsDocs;

    private WelteNoFragmentBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatTextView connectionState, @NonNull AppCompatTextView data,
            @NonNull AppCompatTextView dockData, @NonNull AppCompatTextView foundsDocs) {
        this.root = root;
        this.connectionState = connectionState;
        this.data = data;
        this.dockData = dockData;
        this.foundsDocs = foundsDocs;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WelteNoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelteNoFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the call returns the inflated root; the parent only shapes its
        // LayoutParams, and adding happens separately below.
        View root = inflater.inflate(R.layout.control_library_fragment_bluetooth_probe, parent, false);
        // A true flag requires a non-null parent, since addView is invoked on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelteNoFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The four lookups run in field order, and any null breaks out with id still set to that
        // view's id. For example, if welteNoDockData is absent, connectionState and data resolve,
        // foundsDocs is never searched, and the error names the dock data id.
        missingId: {
            id = R.id.welteNoConnectionState;
            AppCompatTextView connectionState = ViewBindings.findChildViewById(rootView, id);
            if (connectionState == null) {
                break missingId;
            }

            id = R.id.welteNoData;
            AppCompatTextView data = ViewBindings.findChildViewById(rootView, id);
            if (data == null) {
                break missingId;
            }

            id = R.id.welteNoDockData;
            AppCompatTextView dockData = ViewBindings.findChildViewById(rootView, id);
            if (dockData == null) {
                break missingId;
            }

            id = R.id.welteNoFoundsDocs;
            AppCompatTextView foundsDocs = ViewBindings.findChildViewById(rootView, id);
            if (foundsDocs == null) {
                break missingId;
            }

            // Only reached with all four text views found; the root is cast to ConstraintLayout
            // and throws if it is another type.
            return new WelteNoFragmentBinding((ConstraintLayout) rootView, connectionState,
                    data, dockData, foundsDocs);
        }
        // Turns the failing id into its resource name so the message identifies the missing text
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

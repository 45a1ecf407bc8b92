/*
 * Binds a layout whose only view is a CheckedTextView, so the root and the single exposed field
 * are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvivel.welvirix.android.release.R;

public final class WidgetFilterTextViewBinding implements ViewBinding {

    @NonNull
    private final CheckedTextView root;

    @NonNull
    public final CheckedTextView checkedText;

    private WidgetFilterTextViewBinding(@NonNull CheckedTextView root,
            @NonNull CheckedTextView checkedText) {
        this.root = root;
        this.checkedText = checkedText;
    }

    @Override
    @NonNull
    public CheckedTextView getRoot() {
        return root;
    }

    @NonNull
    public static WidgetFilterTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetFilterTextViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the view that parent's layout params, while false leaves attachment
        // to attachToParent, which needs a non-null parent when true.
        View root = inflater.inflate(R.layout.widget_filter_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetFilterTextViewBinding bind(@NonNull View rootView) {
        // No child lookup is needed; the explicit null check fails fast with a
        // NullPointerException naming the argument, since the annotation alone does not stop a
        // null at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the layout's root element to be a CheckedTextView; both constructor
        // arguments receive this one view.
        CheckedTextView view = (CheckedTextView) rootView;
        return new WidgetFilterTextViewBinding(view, view);
    }
}

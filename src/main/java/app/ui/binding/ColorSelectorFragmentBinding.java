/*
 * Binds the colour selector screen. Its root is a ConstraintLayout holding a plain view named
 * selectedView, two text labels and the custom ColorSelectorView. Both inflate overloads inflate
 * the layout and hand its root to bind. bind requires all four children to be present and the root
 * to be a ConstraintLayout, and it throws on the first child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.colorselector.ColorSelectorView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ColorSelectorFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final View selectedView;
    @NonNull
    public final AppCompatTextView selectorLabel;
    @NonNull
    public final AppCompatTextView selectedColorLabel;
    @NonNull
    public final ColorSelectorView selectorView;

    private ColorSelectorFragmentBinding(@NonNull ConstraintLayout root, @NonNull View selectedView, @NonNull AppCompatTextView selectorLabel, @NonNull AppCompatTextView selectedColorLabel, @NonNull ColorSelectorView selectorView) {
        this.root = root;
        this.selectedView = selectedView;
        this.selectorLabel = selectorLabel;
        this.selectedColorLabel = selectedColorLabel;
        this.selectorView = selectorView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ColorSelectorFragmentBinding bind(@NonNull View view) {
        // id records the lookup in progress so the exception can name it. For example, if the
        // selector label is missing, id holds controlLibraryColorsSelectorLabel, and neither
        // selectedColorLabel nor selectorView is looked up.
        int id;
        id = R.id.controlLibraryColorsSelectedView;
        // No cast is applied because the field is a plain View, so any view type carrying this id
        // is accepted.
        View selectedView = ViewBindings.findChildViewById(view, R.id.controlLibraryColorsSelectedView);
        if (selectedView != null) {
            id = R.id.controlLibraryColorsSelectorLabel;
            AppCompatTextView selectorLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.controlLibraryColorsSelectorLabel);
            if (selectorLabel != null) {
                id = R.id.controlLibraryColorsSelectorSelectedColorLabel;
                AppCompatTextView selectedColorLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.controlLibraryColorsSelectorSelectedColorLabel);
                if (selectedColorLabel != null) {
                    id = R.id.controlLibraryColorsSelectorView;
                    ColorSelectorView selectorView = (ColorSelectorView) ViewBindings.findChildViewById(view, R.id.controlLibraryColorsSelectorView);
                    if (selectorView != null) {
                        // Casting the root means binding a view that is not a ConstraintLayout
                        // throws ClassCastException after all lookups have succeeded.
                        return new ColorSelectorFragmentBinding((ConstraintLayout) view, selectedView, selectorLabel, selectedColorLabel, selectorView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ColorSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the parent only supplies layout
        // params and attachment happens below if requested.
        View root = inflater.inflate(R.layout.control_library_color_selector_fragment, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; the one-argument overload
            // passes false, so this line is skipped there.
            parent.addView(root);
        }
        return bind(root);
    }
}

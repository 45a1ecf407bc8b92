/*
 * Holds typed references to the plant selector layout: a ConstraintLayout root with a
 * MyGardenPlantSelector and a label text view. Both inflate overloads reach bind, which finds the
 * two children or throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantselector.MyGardenPlantSelector;

/**
 * View binding for the layout {@code control_library_plant_selector_fragment}.
 */
public final class PlantSelectorFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MyGardenPlantSelector selector;

    @NonNull
    public final AppCompatTextView selectedLabel;

    private PlantSelectorFragmentBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull MyGardenPlantSelector selector, @NonNull AppCompatTextView selectedLabel) {
        this.rootView = rootView;
        this.selector = selector;
        this.selectedLabel = selectedLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return (ConstraintLayout) this.rootView;
    }

    @NonNull
    public static PlantSelectorFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates detached with no parent, so the caller must add getRoot to a container itself.
        return PlantSelectorFragmentBinding.inflate(layoutInflater, (ViewGroup)null, false);
    }

    @NonNull
    public static PlantSelectorFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The parent supplies layout parameters only. Attachment is done by addView, which
        // requires a non-null viewGroup when attachToRoot is true.
        View view = layoutInflater.inflate(R.layout.control_library_plant_selector_fragment, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static PlantSelectorFragmentBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so the error after a break can name it.
        int id;
        missingId: {
            // The selector is checked first, so if both children are absent the message names
            // controlLibraryMyGardenPlantSelector.
            id = R.id.controlLibraryMyGardenPlantSelector;
            MyGardenPlantSelector selector = ViewBindings.findChildViewById(rootView, id);
            if (selector == null) {
                break missingId;
            }

            id = R.id.controlLibraryPlantSelectorSelectedLabel;
            AppCompatTextView selectedLabel = ViewBindings.findChildViewById(rootView, id);
            if (selectedLabel == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed; a root of another type throws
            // ClassCastException here.
            return new PlantSelectorFragmentBinding((ConstraintLayout) rootView,
                    selector, selectedLabel);
        }
        // getResourceName turns the numeric ID into its full resource name, which becomes the text
        // appended to the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}

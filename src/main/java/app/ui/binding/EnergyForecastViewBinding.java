/*
 * Binds the energy forecast widget layout into typed references to two parallel sets of views, one
 * for energy and one for water. Each set is a LinearLayout container, a TextView label and a
 * ProgressBar. There is no parentless inflate: inflate adds the layout's views into the given
 * parent and then binds with the parent itself as root, so getRoot returns that parent. bind stops
 * at the first missing view and throws a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EnergyForecastViewBinding implements ViewBinding {

    /**
     * The root layout view.
     */
    @NonNull
    private final View rootView;

    /**
     * View components.
     */
    @NonNull
    public final LinearLayout energyForecastContainer;
    @NonNull
    public final TextView energyForecastLabel;
    @NonNull
    public final ProgressBar energyForecastProgressBar;
    @NonNull
    public final LinearLayout waterForecastContainer;
    @NonNull
    public final TextView waterForecastLabel;
    @NonNull
    public final ProgressBar waterForecastProgressBar;


    /**
     * The root is a plain View because it is whatever parent the layout was inflated into.
     */
    private EnergyForecastViewBinding(@NonNull View rootView, @NonNull LinearLayout energyForecastContainer,
                                      @NonNull TextView energyForecastLabel, @NonNull ProgressBar energyForecastProgressBar,
                                      @NonNull LinearLayout waterForecastContainer, @NonNull TextView waterForecastLabel,
                                      @NonNull ProgressBar waterForecastProgressBar) {
        this.rootView = rootView;
        this.energyForecastContainer = energyForecastContainer;
        this.energyForecastLabel = energyForecastLabel;
        this.energyForecastProgressBar = energyForecastProgressBar;
        this.waterForecastContainer = waterForecastContainer;
        this.waterForecastLabel = waterForecastLabel;
        this.waterForecastProgressBar = waterForecastProgressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the parent given to inflate, or the view given to bind, rather than a view
        // created from this layout.
        return rootView;
    }

    @NonNull
    public static EnergyForecastViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Although the parameter is marked NonNull, it is also checked at run time and fails with
        // the message parent before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
        // parent, so they end up among parent's children where bind can find them.
        inflater.inflate(R.layout.widgets_energy_forecast_view, parent);
        // Binding on parent means the lookups search all of parent's children, including any views
        // it held before this call.
        return EnergyForecastViewBinding.bind(parent);
    }

    @NonNull
    public static EnergyForecastViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        // Every break leaves the block with id set to the failed lookup's id and goes to the throw
        // below.
        missingId:
        {
            // The order is energy container, label and progress bar, then the water views in the
            // same order. For example, a missing water label means the three energy views and the
            // water container were found first.
            id = R.id.widgets_energy_forecast_view_energy_forecast_container;
            LinearLayout energyForecastContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (energyForecastContainer == null) {
                break missingId;
            }

            id = R.id.widgets_energy_forecast_view_energy_forecast_label;
            TextView energyForecastLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (energyForecastLabel == null) {
                break missingId;
            }

            id = R.id.widgets_energy_forecast_view_energy_forecast_progress_bar;
            ProgressBar energyForecastProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (energyForecastProgressBar == null) {
                break missingId;
            }

            id = R.id.widgets_energy_forecast_view_water_forecast_container;
            LinearLayout waterForecastContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (waterForecastContainer == null) {
                break missingId;
            }

            id = R.id.widgets_energy_forecast_view_water_forecast_label;
            TextView waterForecastLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (waterForecastLabel == null) {
                break missingId;
            }

            id = R.id.widgets_energy_forecast_view_water_forecast_progress_bar;
            ProgressBar waterForecastProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (waterForecastProgressBar == null) {
                break missingId;
            }

            return new EnergyForecastViewBinding(rootView, energyForecastContainer, energyForecastLabel,
                    energyForecastProgressBar, waterForecastContainer, waterForecastLabel,
                    waterForecastProgressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the battery status item layout: a LinearLayout root holding one BatteryStatusView found by
 * id. inflate builds the layout and hands the root to bind, which throws a NullPointerException
 * naming the id if the view is missing, so batteryStatusView is never null once a binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.BatteryStatusView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BatteryStatusItemBinding implements ViewBinding {

    /**
     * The root layout view.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * View component.
     */
    @NonNull
    public final BatteryStatusView batteryStatusView;


    private BatteryStatusItemBinding(@NonNull LinearLayout rootLayout,
                                     @NonNull BatteryStatusView batteryStatusView) {
        this.rootLayout = rootLayout;
        this.batteryStatusView = batteryStatusView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static BatteryStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a parent.
        return BatteryStatusItemBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static BatteryStatusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.widget_status_battery_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return BatteryStatusItemBinding.bind(root);
    }

    @NonNull
    public static BatteryStatusItemBinding bind(@NonNull View rootView) {
        // The id is searched among rootView's children and is not matched against rootView itself.
        BatteryStatusView batteryStatusView = (BatteryStatusView) ViewBindings.findChildViewById(rootView, R.id.applianceDashBatteryStatus);

        if (batteryStatusView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.applianceDashBatteryStatus);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the root is not a LinearLayout.
        return new BatteryStatusItemBinding((LinearLayout) rootView, batteryStatusView);
    }
}

/*
 * Binds the fragment_appliance_refrigeration_nro_settings layout, a LinearLayout root, to its
 * views. Four of these are included sub-layouts wrapped in their own binding classes: two
 * QuickActionItemBinding, one ApplianceControlItemHeaderBinding and one
 * WidgetCustomNotificationItemBinding. The inflate overloads inflate the layout unattached and
 * delegate to bind. bind checks each ID in a fixed order, binds each included view as soon as it
 * is found, and throws a NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.info.infobutton.InfoButtonView;

public final class RefrigerationNroSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Both reminders share the QuickActionItemBinding type, and each is built from its own
     * included view found under a separate ID.
     */
    @NonNull
    public final QuickActionItemBinding eggReminder;

    @NonNull
    public final InfoButtonView infoButton;

    @NonNull
    public final QuickActionItemBinding milkReminder;

    /**
     * The same object as root, so changes made through container also affect the view getRoot
     * returns. No ID lookup backs this field.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatImageView illustrationImage;

    @NonNull
    public final ApplianceControlItemHeaderBinding infoHeader;

    @NonNull
    public final LinearLayout quickActionsView;

    @NonNull
    public final WidgetCustomNotificationItemBinding settingNotification;

    private RefrigerationNroSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull QuickActionItemBinding eggReminder, @NonNull InfoButtonView infoButton,
            @NonNull QuickActionItemBinding milkReminder, @NonNull LinearLayout container,
            @NonNull AppCompatImageView illustrationImage,
            @NonNull ApplianceControlItemHeaderBinding infoHeader,
            @NonNull LinearLayout quickActionsView,
            @NonNull WidgetCustomNotificationItemBinding settingNotification) {
        this.root = rootView;
        this.eggReminder = eggReminder;
        this.infoButton = infoButton;
        this.milkReminder = milkReminder;
        this.container = container;
        this.illustrationImage = illustrationImage;
        this.infoHeader = infoHeader;
        this.quickActionsView = quickActionsView;
        this.settingNotification = settingNotification;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RefrigerationNroSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefrigerationNroSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_appliance_refrigeration_nro_settings,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefrigerationNroSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.eggReminder;
            View eggReminder = ViewBindings.findChildViewById(rootView, id);
            if (eggReminder == null) {
                break missingId;
            }
            // Each nested bind runs right after its null check, so an included sub-layout is bound
            // before later IDs are checked. Anything a nested bind throws is not caught and
            // replaces this method's missing-ID message.
            QuickActionItemBinding binding_eggReminder = QuickActionItemBinding.bind(eggReminder);

            id = R.id.infoButtonView;
            InfoButtonView infoButton = (InfoButtonView)ViewBindings.findChildViewById(rootView, id);
            if (infoButton == null) {
                break missingId;
            }

            id = R.id.milkReminder;
            View milkReminder = ViewBindings.findChildViewById(rootView, id);
            if (milkReminder == null) {
                break missingId;
            }
            QuickActionItemBinding binding_milkReminder = QuickActionItemBinding.bind(milkReminder);

            // The root layout doubles as the container
            LinearLayout container = (LinearLayout) rootView;

            // The container cast runs before this lookup. A root that is not a LinearLayout
            // therefore fails with ClassCastException before the remaining IDs are checked.
            id = R.id.nroIllustrationImageView;
            AppCompatImageView illustrationImage = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
            if (illustrationImage == null) {
                break missingId;
            }

            id = R.id.nroInfoHeader;
            View infoHeader = ViewBindings.findChildViewById(rootView, id);
            if (infoHeader == null) {
                break missingId;
            }
            ApplianceControlItemHeaderBinding binding_infoHeader = ApplianceControlItemHeaderBinding.bind(infoHeader);

            // Unlike container, quickActionsView is a separate LinearLayout found by its own ID.
            id = R.id.nroQuickActionsView;
            LinearLayout quickActionsView = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (quickActionsView == null) {
                break missingId;
            }

            id = R.id.nroSettingNotificationItem;
            View settingNotification = ViewBindings.findChildViewById(rootView, id);
            if (settingNotification == null) {
                break missingId;
            }
            WidgetCustomNotificationItemBinding binding_settingNotification = WidgetCustomNotificationItemBinding.bind(settingNotification);

            return new RefrigerationNroSettingsBinding((LinearLayout) rootView, binding_eggReminder, infoButton, binding_milkReminder, container, illustrationImage, binding_infoHeader, quickActionsView, binding_settingNotification);
        }
        // Reached only by a break. id then holds the last ID assigned, which is the one whose
        // lookup returned null, for example R.id.nroInfoHeader when the illustration image was
        // found but the header was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

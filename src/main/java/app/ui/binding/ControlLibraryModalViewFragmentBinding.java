/*
 * Binds the modal-view screen of the control library to typed fields: two EditText inputs and
 * fourteen TransparentEnumButton views under a ScrollView root. inflate creates the view tree from
 * the layout resource and delegates to bind, which looks up each child by ID in a fixed order and
 * passes them all to the private constructor. The binding cannot change once built. A missing
 * child makes bind throw, naming the first ID in lookup order that was not found, so no partly
 * filled binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.EditText;
import com.telvivel.welvirix.app.widgets.buttons.TransparentEnumButton;

public final class ControlLibraryModalViewFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the incoming view to ScrollView, so the layout's top element
     * must be one; otherwise a ClassCastException follows after all lookups have succeeded.
     */
    @NonNull
    private final ScrollView root;

    /**
     * EditText here is the app's own widget class from its widgets package, not
     * android.widget.EditText. A view of another class under this ID would fail with
     * ClassCastException when assigned in bind.
     */
    @NonNull
    public final EditText errorInputEditText;

    @NonNull
    public final EditText urlInputEditText;

    /**
     * Looked up under the ID ending object_recognition_feedback, which shares no words with the
     * field name; search by that ID when changing the layout.
     */
    @NonNull
    public final TransparentEnumButton miriVelFeedbackButton;

    @NonNull
    public final TransparentEnumButton registerButton;

    @NonNull
    public final TransparentEnumButton showAmbientLightButton;

    @NonNull
    public final TransparentEnumButton showCustomerPermissionButton;

    @NonNull
    public final TransparentEnumButton showExtendedNetworkSettingsButton;

    @NonNull
    public final TransparentEnumButton showGenericButton;

    @NonNull
    public final TransparentEnumButton showInventoryItemButton;

    @NonNull
    public final TransparentEnumButton showLocationPermissionButton;

    @NonNull
    public final TransparentEnumButton showPasswordChangeButton;

    @NonNull
    public final TransparentEnumButton showPasswordRecoveryButton;

    @NonNull
    public final TransparentEnumButton showRedlabelButton;

    @NonNull
    public final TransparentEnumButton showSuperuserChangeButton;

    @NonNull
    public final TransparentEnumButton showWebviewButton;

    /**
     * Looked up under the ID ending tos_dpt_error_acceptance, without the _button suffix that most
     * of the other button IDs carry.
     */
    @NonNull
    public final TransparentEnumButton tosDptErrorAcceptanceButton;

    /**
     * Called only from bind, with non-null views in this exact order. Fourteen parameters share
     * the type TransparentEnumButton, so a swapped pair compiles and quietly binds the wrong
     * buttons.
     */
    private ControlLibraryModalViewFragmentBinding(@NonNull ScrollView rootView,
            @NonNull EditText errorInputEditText, @NonNull EditText urlInputEditText,
            @NonNull TransparentEnumButton miriVelFeedbackButton,
            @NonNull TransparentEnumButton registerButton,
            @NonNull TransparentEnumButton showAmbientLightButton,
            @NonNull TransparentEnumButton showCustomerPermissionButton,
            @NonNull TransparentEnumButton showExtendedNetworkSettingsButton,
            @NonNull TransparentEnumButton showGenericButton,
            @NonNull TransparentEnumButton showInventoryItemButton,
            @NonNull TransparentEnumButton showLocationPermissionButton,
            @NonNull TransparentEnumButton showPasswordChangeButton,
            @NonNull TransparentEnumButton showPasswordRecoveryButton,
            @NonNull TransparentEnumButton showRedlabelButton,
            @NonNull TransparentEnumButton showSuperuserChangeButton,
            @NonNull TransparentEnumButton showWebviewButton,
            @NonNull TransparentEnumButton tosDptErrorAcceptanceButton) {
        this.root = rootView;
        this.errorInputEditText = errorInputEditText;
        this.urlInputEditText = urlInputEditText;
        this.miriVelFeedbackButton = miriVelFeedbackButton;
        this.registerButton = registerButton;
        this.showAmbientLightButton = showAmbientLightButton;
        this.showCustomerPermissionButton = showCustomerPermissionButton;
        this.showExtendedNetworkSettingsButton = showExtendedNetworkSettingsButton;
        this.showGenericButton = showGenericButton;
        this.showInventoryItemButton = showInventoryItemButton;
        this.showLocationPermissionButton = showLocationPermissionButton;
        this.showPasswordChangeButton = showPasswordChangeButton;
        this.showPasswordRecoveryButton = showPasswordRecoveryButton;
        this.showRedlabelButton = showRedlabelButton;
        this.showSuperuserChangeButton = showSuperuserChangeButton;
        this.showWebviewButton = showWebviewButton;
        this.tosDptErrorAcceptanceButton = tosDptErrorAcceptanceButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static ControlLibraryModalViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the tree without a parent, so the root has no container layout params and is not
        // attached until the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ControlLibraryModalViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive layout params for the root. The false flag keeps
        // inflate returning the layout root itself, which bind needs; attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.control_library_modal_view_fragment, parent, false);
        // If attachToParent is true and parent is null, addView fails, so a parent is required
        // whenever attaching is requested.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ControlLibraryModalViewFragmentBinding bind(@NonNull View rootView) {
        // Assigned before every lookup, so after a break it still holds the ID whose view was not
        // found; the error message below depends on this order.
        int id;
        // Sixteen lookups run in sequence. The first null breaks out and skips the rest, and the
        // return inside the block is reached only when all sixteen views are present.
        missingId: {
            id = R.id.control_library_modal_view_fragment_edit_text_error_input;
            // findChildViewById searches beneath rootView, not rootView itself, and returns null
            // when no descendant carries the ID.
            EditText errorInputEditText = ViewBindings.findChildViewById(rootView, id);
            if (errorInputEditText == null) {
                break missingId;
            }

            id = R.id.control_library_modal_view_fragment_edit_text_url_input;
            EditText urlInputEditText = ViewBindings.findChildViewById(rootView, id);
            if (urlInputEditText == null) {
                break missingId;
            }

            id = R.id.control_library_modal_view_fragment_object_recognition_feedback;
            TransparentEnumButton miriVelFeedbackButton = ViewBindings.findChildViewById(rootView, id);
            if (miriVelFeedbackButton == null) {
                break missingId;
            }

            id = R.id.control_library_modal_view_fragment_register_button;
            TransparentEnumButton registerButton = ViewBindings.findChildViewById(rootView, id);
            if (registerButton == null) {
                break missingId;
            }

            id = R.id.control_library_modal_view_fragment_show_ambient_light_button;
            TransparentEnumButton showAmbientLightButton = ViewBindings.findChildViewById(rootView, id);
            if (showAmbientLightButton == null) {
                break missingId;
            }

            id = R.id.control_library_modal_view_fragment_show_customer_permission_button;
            TransparentEnumButton showCustomerPermissionButton = ViewBindings.findChildViewById(rootView, id);
            if (showCustomerPermissionButton == null) {
                break missingId;
            }

            id = R.id.control_library_modal_view_fragment_show_extended_network_settings_button;
            TransparentEnumButton showExtendedNetworkSettingsButton = ViewBindings.findChildViewById(rootView, id);
            if (showExtendedNetworkSettingsButton == null) {
                break missingId;
            }

            id = R.id.control_library_modal_view_fragment_show_generic_button;
            TransparentEnumButton showGenericButton = ViewBindings.findChildViewById(rootView, id);
            if (showGenericButton == null) {
                break missingId;
            }

            id = R.id.control_library_modal_view_fragment_show_iventory_item_button;
            TransparentEnumButton showInventoryItemButton = ViewBindings.findChildViewById(rootView, id);
            if (showInventoryItemButton == null) {
                break missingId;
            }

            id = R.id.control_library_modal_view_fragment_show_location_permission_button;
            TransparentEnumButton showLocationPermissionButton = ViewBindings.findChildViewById(rootView, id);
            if (showLocationPermissionButton == null) {
                break missingId;
            }

            id = R.id.control_library_modal_view_fragment_show_password_change_button;
            TransparentEnumButton showPasswordChangeButton = ViewBindings.findChildViewById(rootView, id);
            if (showPasswordChangeButton == null) {
                break missingId;
            }

            id = R.id.control_library_modal_view_fragment_show_password_recovery_button;
            TransparentEnumButton showPasswordRecoveryButton = ViewBindings.findChildViewById(rootView, id);
            if (showPasswordRecoveryButton == null) {
                break missingId;
            }

            id = R.id.control_library_modal_view_fragment_show_redlabel_button;
            TransparentEnumButton showRedlabelButton = ViewBindings.findChildViewById(rootView, id);
            if (showRedlabelButton == null) {
                break missingId;
            }

            id = R.id.control_library_modal_view_fragment_show_superuser_change_button;
            TransparentEnumButton showSuperuserChangeButton = ViewBindings.findChildViewById(rootView, id);
            if (showSuperuserChangeButton == null) {
                break missingId;
            }

            id = R.id.control_library_modal_view_fragment_show_webview_button;
            TransparentEnumButton showWebviewButton = ViewBindings.findChildViewById(rootView, id);
            if (showWebviewButton == null) {
                break missingId;
            }

            id = R.id.control_library_modal_view_fragment_tos_dpt_error_acceptance;
            TransparentEnumButton tosDptErrorAcceptanceButton = ViewBindings.findChildViewById(rootView, id);
            if (tosDptErrorAcceptanceButton == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly. The cast to ScrollView
            // happens only here, after every lookup has passed.
            return new ControlLibraryModalViewFragmentBinding((ScrollView) rootView,
                    errorInputEditText, urlInputEditText, miriVelFeedbackButton,
                    registerButton, showAmbientLightButton, showCustomerPermissionButton,
                    showExtendedNetworkSettingsButton, showGenericButton, showInventoryItemButton,
                    showLocationPermissionButton, showPasswordChangeButton,
                    showPasswordRecoveryButton, showRedlabelButton, showSuperuserChangeButton,
                    showWebviewButton, tosDptErrorAcceptanceButton);
        }
        // Reached only through a break. getResourceName expands the integer ID to its full
        // resource name; for example, a missing register button gives a name ending in
        // id/control_library_modal_view_fragment_register_button.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException, so callers handling a layout mismatch
        // must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

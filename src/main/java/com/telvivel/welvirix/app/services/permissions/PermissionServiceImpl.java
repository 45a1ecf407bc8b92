package com.telvivel.welvirix.app.services.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * The older permission service that the legacy screens (AppContainer and the settings and content
 * modules built by it) use, on top of the app's {@link PermissionManager}: both share one system
 * dialog per request code, the same "already requested" flags and the same rationale rules.
 * A {@link Permission} is asked for under the {@link PermissionIdentifier} of the same code, and
 * the manager's error comes back as the {@link ServiceError} of the same code.
 */
public class PermissionServiceImpl implements PermissionService {

    @NonNull
    private final PermissionManager permissionManager;
    @NonNull
    private final ResourceHelper resourceHelper;

    public PermissionServiceImpl(@NonNull PermissionManager permissionManager,
                                 @NonNull ResourceHelper resourceHelper) {
        this.permissionManager = permissionManager;
        this.resourceHelper = resourceHelper;
    }

    /**
     * The callbacks become the manager's delegate; null leaves the manager without one, so no
     * dialog is shown and nothing counts as granted.
     */
    @Override
    public void setCallbacks(@Nullable final PermissionCallbacks callbacks) {
        if (callbacks == null) {
            permissionManager.setDelegate(null);
            return;
        }
        permissionManager.setDelegate(new PermissionDelegate() {
            @Override
            public void requestSystemPermissions(@NonNull String[] permissions, int requestCode) {
                callbacks.askForPermissions(permissions, requestCode);
            }

            @Override
            public boolean shouldShowRationale(@NonNull String permission) {
                return callbacks.shouldShowDetailedInformation(permission);
            }

            @Override
            public boolean hasPermission(@NonNull String permission) {
                return callbacks.isPermissionGranted(permission);
            }
        });
    }

    @Override
    public boolean isPermissionGranted(String permission) {
        return permissionManager.isGranted(permission);
    }

    /**
     * Asks without waiting for the answer; a permission refused for good is not asked again.
     */
    @Override
    public void askPermission(String permission, Permission purpose) {
        requestPermission(permission, purpose, false);
    }

    @Override
    public void askPermissions(String[] permission, Permission purpose) {
        requestPermissions(permission, purpose, false);
    }

    @Override
    public Promise<Boolean, ServiceError, Float> requestPermission(String permission, Permission purpose,
                                                                   boolean overridePermanentDenial) {
        return requestPermissions(new String[]{permission}, purpose, overridePermanentDenial);
    }

    @Override
    public Promise<Boolean, ServiceError, Float> requestPermissions(String[] permissions, Permission purpose,
                                                                    boolean overridePermanentDenial) {
        final DeferredObject<Boolean, ServiceError, Float> deferred = new DeferredObject<>();
        permissionManager.requestPermissions(permissions, identifierOf(purpose), overridePermanentDenial)
                .done(deferred::resolve)
                .fail(error -> deferred.reject(ServiceError.fromErrorCode(
                        error != null && error.getErrorCode() == ErrorCode.PERMISSION_NOT_GRANTED.getCode()
                                ? ErrorCode.PERMISSION_NOT_GRANTED
                                : ErrorCode.PERMISSION_REQUESTED_MULTIPLE_TIMES,
                        resourceHelper)));
        return deferred.promise();
    }

    @Override
    public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The identifier with the purpose's code, so the request code the system answers with is the
     * same in both services (the coarse location purpose is asked as the location identifier).
     */
    @NonNull
    private static PermissionIdentifier identifierOf(@NonNull Permission purpose) {
        for (PermissionIdentifier identifier : PermissionIdentifier.values()) {
            if (identifier.getValue() == purpose.getCode()) {
                return identifier;
            }
        }
        return PermissionIdentifier.ACCESS_FINE_LOCATION;
    }
}

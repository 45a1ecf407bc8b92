/*
 * Decides for each permission request whether to resolve at once, reject, or ask the system
 * through a PermissionDelegate, and returns a promise for the outcome. Requests that share an
 * identifier value wait together under that value, which doubles as the system request code, so
 * one system prompt settles them all when onRequestPermissionsResult arrives. Rationale flags
 * captured at request time, together with per-permission flags in the key-value store, let the
 * result handler tell a first denial, a final denial and a repeat request apart.
 */
package com.telvivel.welvirix.app.services.permissions;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.services.datastore.KeyValueStore;
import com.telvivel.welvirix.app.services.datastore.StoreKey;
import com.telvivel.welvirix.app.services.error.InternalErrorCode;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class PermissionManagerImpl implements PermissionManager {

  private static final TaggedLogger LOG = LoggerKt2.loggerForClass(PermissionManagerImpl.class);

  @NonNull
  private final ResourceHelper errorContext;
  @NonNull
  private final KeyValueStore preferences;
  /**
   * Deferreds waiting for a system answer, keyed by request code and guarded by lock; an entry
   * exists only while a system request is outstanding.
   */
  private final SparseArray<List<Deferred<Boolean, com.telvivel.welvirix.app.services.error.Error,
      Float>>> pendingRequests
      = new SparseArray<>();
  /**
   * Rationale flag for each permission as seen at request time, compared with the flag read after
   * the answer arrives.
   */
  private final Map<String, Boolean> rationaleShown = new HashMap<>();
  private final Object lock = new Object();
  private PermissionDelegate delegate;

  public PermissionManagerImpl(
      @NonNull final ResourceHelper errorContext,
      @NonNull final KeyValueStore preferences) {
    super();
    this.errorContext = errorContext;
    this.preferences = preferences;
  }

  /**
   * Without a delegate this reports false, as isGranted does. With a delegate, an empty array
   * yields true.
   */
  private boolean allGranted(final String[] permissions) {
    if (delegate != null) {
      boolean granted = true;
      for (String p : permissions) {
        granted = delegate.hasPermission(p);
        if (!granted) {
          break;
        }
      }
      return granted;
    }
    return false;
  }

  /**
   * With store set, every permission is visited and recorded, and the result is the last
   * permission's flag. Without it, the result is true as soon as any permission needs a rationale.
   */
  private boolean updateRationaleShown(final String[] permissions, boolean store) {
    if (delegate != null) {
      boolean shouldShowInfo = false;
      for (String p : permissions) {
        shouldShowInfo = delegate.shouldShowRationale(p);
        if (store) {
          rationaleShown.put(p, shouldShowInfo);
        } else if (shouldShowInfo) {
          break;
        }
      }
      return shouldShowInfo;
    }
    return false;
  }

  /**
   * Store key for each permission: the shared stored-key prefix followed by the permission name.
   * Its flag is written true only by onRequestPermissionsResult after a denial.
   */
  private String permissionFlagKey(String permission) {
    return StoreKey.PERMISSION_ALREADY_REQUESTED.getStoredKey().concat(permission);
  }

  @Override
  public boolean isGranted(@NonNull String permission) {
    if (delegate != null) {
      return delegate.hasPermission(permission);
    } else {
      return false;
    }
  }

  @NonNull
  @Override
  public Promise<Boolean, com.telvivel.welvirix.app.services.error.Error, Float> requestPermission(
      @NonNull String permission,
      @NonNull PermissionIdentifier identifier,
      boolean ignoreRationale) {
    return requestPermissions(new String[]{permission}, identifier, ignoreRationale);
  }

  @NonNull
  @Override
  public Promise<Boolean, com.telvivel.welvirix.app.services.error.Error, Float> requestPermissions(
      @NonNull String[] permissions,
      @NonNull PermissionIdentifier identifier,
      boolean ignoreRationale) {
    Deferred<Boolean, com.telvivel.welvirix.app.services.error.Error, Float> deferred = new DeferredObject<>();

    boolean granted = allGranted(permissions);
    // Stores the rationale flags before any system request so that onRequestPermissionsResult can
    // compare against them.
    boolean shouldShowInfo = updateRationaleShown(permissions, true);

    boolean firstTimeRequested = false;
    // True when at least one permission has never been flagged in the store.
    for (String permission : permissions) {
      if (!preferences.getBoolean(permissionFlagKey(permission), false)) {
        firstTimeRequested = true;
        break;
      }
    }

    LOG.warn("checkOrRequestPermissions granted:{} shouldShowInfo:{} firstTimeRequest:{}",
        granted, shouldShowInfo, firstTimeRequested);

    if (granted) {
      deferred.resolve(true);
    } else if (delegate == null) {
      // No screen can ask, so no result would settle a queued request.
      deferred.reject(
          com.telvivel.welvirix.app.services.error.Error.fromInternalCode(
              InternalErrorCode.PERMISSION_NOT_GRANTED, errorContext));
    } else if (shouldShowInfo && !ignoreRationale || !shouldShowInfo && !firstTimeRequested) {
      // Rejects without asking the system in two cases: a rationale is due and the caller did not
      // ask to ignore it, or no rationale is due and every permission is already flagged from an
      // earlier denial.
      deferred.reject(
          com.telvivel.welvirix.app.services.error.Error.fromInternalCode(
              InternalErrorCode.PERMISSION_REQUESTED_MULTIPLE_TIMES, errorContext));
    } else {
      boolean callRequestPermission = false;
      // Only the first request for an identifier creates the queue and triggers the system prompt;
      // later ones join the queue and wait for the same answer, whatever permissions they passed.
      synchronized (lock) {
        List list = pendingRequests.get(identifier.getValue());
        if (list == null) {
          list = CollectionUtils.listOf(new Deferred[0]);
          pendingRequests.append(identifier.getValue(), list);
          callRequestPermission = true;
        }
        list.add(deferred);
      }

      if (delegate != null && callRequestPermission) {
        delegate.requestSystemPermissions(permissions, identifier.getValue());
      }
    }

    return deferred.promise();
  }

  @Override
  public void setDelegate(@Nullable PermissionDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode,
                                         @NonNull final String[] permissions,
                                         @NonNull final int[] grantResults) {
    // Granted only when no result is PERMISSION_DENIED, so an empty grantResults array counts as
    // granted.
    boolean granted = true;
    for (int grantResult : grantResults) {
      if (grantResult == PackageManager.PERMISSION_DENIED) {
        granted = false;
        break;
      }
    }

    List<Deferred<Boolean, com.telvivel.welvirix.app.services.error.Error,
        Float>> deferredList;
    // The queue is taken and removed under the lock, so a request arriving afterwards starts a new
    // system prompt instead of joining a settled queue.
    synchronized (lock) {
      deferredList = pendingRequests.get(requestCode);
      pendingRequests.delete(requestCode);
    }

    boolean initialShouldShowInfo = false;

    for (String p : permissions) {
      if (rationaleShown.get(p) == Boolean.TRUE) {
        initialShouldShowInfo = true;
        break;
      }
    }

    // Read without storing, so rationaleShown keeps its request-time values; the before and after
    // pair chooses the rejection below.
    boolean shouldShowInfo = updateRationaleShown(permissions, false);

    // Computed once, before any flags are written below, so every queued deferred takes the same
    // branch.
    boolean firstTimeRequest = false;
    for (String permission : permissions) {
      if (!preferences.getBoolean(permissionFlagKey(permission), false)) {
        firstTimeRequest = true;
        break;
      }
    }

    LOG.verbose("onRequestPermissionsResult granted:{} shouldShowInfo:{}" +
            " initialShouldShowInfo:{} firstTimeRequest:{}",
        granted, shouldShowInfo, initialShouldShowInfo, firstTimeRequest);

    if (deferredList != null) {
      for (Deferred<Boolean, com.telvivel.welvirix.app.services.error.Error,
          Float> deferred : deferredList) {
        if (granted) {
          deferred.resolve(true);
        } else if (!shouldShowInfo) {
          if (initialShouldShowInfo) {
            for (String permission : permissions) {
              preferences.putBoolean(permissionFlagKey(permission), true);
            }
            deferred.reject(
                com.telvivel.welvirix.app.services.error.Error.fromInternalCode(
                    InternalErrorCode.PERMISSION_NOT_GRANTED, errorContext));
          } else if (!firstTimeRequest) {
            deferred.reject(
                com.telvivel.welvirix.app.services.error.Error.fromInternalCode(
                    InternalErrorCode.PERMISSION_REQUESTED_MULTIPLE_TIMES, errorContext));
          } else {
            deferred.reject(null);
          }
        } else {
          // If the rationale is still due, the request is reported not granted and the permissions
          // are flagged, which the early check in requestPermissions reads once no rationale is
          // due.
          deferred.reject(
              com.telvivel.welvirix.app.services.error.Error.fromInternalCode(
                  InternalErrorCode.PERMISSION_NOT_GRANTED, errorContext));

          for (String permission : permissions) {
            preferences.putBoolean(permissionFlagKey(permission), true);
          }
        }
      }
    }
  }

}

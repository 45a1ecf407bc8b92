/*
 * Turns a cloud service error into the next step of the registration flow. getRegistrationIntent
 * matches the error's code against the acceptance codes and the change-password code, and reads
 * the "FeatureToggle.New.Registration" toggle through the app container's ResourceHelper. It then
 * returns either a ServiceArg carrying the error or a NavigationArg wrapping an activity intent.
 * The other methods match codes: hasErrorCode works on raw ints, while hasErrorCodeOf and
 * matchesAnyCode work on CloudErrorCode values. requiresAcceptance and requiresAcceptanceCode fix
 * the same four codes.
 */
package com.telvivel.welvirix.app.util;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import android.content.Context;
import android.content.Intent;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.params.Param;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.params.ServiceArg;
import com.telvivel.welvirix.app.installation.registration.AcceptStepsActivity;
import com.telvivel.welvirix.app.password_recovery.ChangePasswordActivity;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegistrationIntents {

    private static final Logger LOG = LoggerFactory.getLogger(RegistrationIntents.class);

    /**
     * Returns null when the context is null, when the error is null, or when its code is none of
     * the four handled codes, so callers must handle a null result.
     */
    public static Param getRegistrationIntent(Context context, ServiceError serviceErrorCase) {
        if (context != null)  {
            ResourceHelper deviceInfo = AppContainer.getInstance().getResourceHelper();
            if (hasErrorCode(serviceErrorCase, CloudErrorCode.DPT_NEED_ACCEPTANCE.getCode(), CloudErrorCode.TOC_NEED_ACCEPTANCE.getCode(), CloudErrorCode.TOC_AND_DPT_NEED_ACCEPTANCE.getCode())) {
                LOG.debug("getIntent - errorCode: {}", serviceErrorCase.getCode());

                boolean newRegistrationActive = (Boolean)FeatureToggles.observeFeature(deviceInfo, "FeatureToggle.New.Registration").get();

                // With the toggle on, the error itself goes back as a ServiceArg. With it off, the
                // caller gets an intent for AcceptStepsActivity carrying the error code. The
                // change-password branch below makes the same split, using ChangePasswordActivity.
                if (newRegistrationActive) {
                    return new ServiceArg(serviceErrorCase);
                } else {

                    final Intent intent = AcceptStepsActivity.createIntentForAcceptance(context, serviceErrorCase.getCode());
                    return new NavigationArg(intent);
                }
            } else if (hasErrorCode(serviceErrorCase, CloudErrorCode.TOKEN_VALID_ONLY_FOR_CHANGE_PASSWORD.getCode())) {

                boolean newRegistrationActive = (Boolean)FeatureToggles.observeFeature(deviceInfo, "FeatureToggle.New.Registration").get();

                if (newRegistrationActive) {
                    return new ServiceArg(serviceErrorCase);
                } else {
                    final Intent intent = ChangePasswordActivity.createIntent(context);
                    return new NavigationArg(intent);
                }
            }
        }

        return null;
    }

    /**
     * Covers the same four codes that getRegistrationIntent routes, including the change-password
     * code.
     */
    public static boolean requiresAcceptance(ServiceError serviceErrorCase) {
        return hasErrorCodeOf(serviceErrorCase,
                CloudErrorCode.TOC_AND_DPT_NEED_ACCEPTANCE,
                CloudErrorCode.TOC_NEED_ACCEPTANCE,
                CloudErrorCode.DPT_NEED_ACCEPTANCE,
                CloudErrorCode.TOKEN_VALID_ONLY_FOR_CHANGE_PASSWORD);
    }

    public static boolean requiresAcceptanceCode(int errorCode) {
        return matchesAnyCode(errorCode,
                CloudErrorCode.TOC_AND_DPT_NEED_ACCEPTANCE,
                CloudErrorCode.TOC_NEED_ACCEPTANCE,
                CloudErrorCode.DPT_NEED_ACCEPTANCE,
                CloudErrorCode.TOKEN_VALID_ONLY_FOR_CHANGE_PASSWORD);
    }

    /**
     * A null error or an empty code list gives false. Otherwise the method returns true at the
     * first code equal to serviceError.getCode().
     */
    public static boolean hasErrorCode(ServiceError serviceError, int... errorCodes) {
        if (serviceError != null) {
            for (int errorCode : errorCodes) {
                if (serviceError.getCode() == errorCode) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean hasErrorCodeOf(ServiceError serviceError, CloudErrorCode... errorCodes) {
        if (serviceError != null) {
            return matchesAnyCode(serviceError.getCode(), errorCodes);
        }

        return false;
    }

    public static boolean matchesAnyCode(int errorCode, CloudErrorCode... errorCodes) {
        for (CloudErrorCode match : errorCodes) {
            if (errorCode == match.getCode()) {
                return true;
            }
        }

        return false;
    }
}

/*
 * Switches the app into and out of demo mode and supplies helpers for it. start saves the demo
 * account in the local database and hands it to the login controller, and stop re-initializes the
 * login controller. Both guard on a static running flag, so isRunning reflects the whole process,
 * not one instance. buildSettings derives unit, language and clock settings for simulated
 * appliances from the user's country and locale, and isDemoEndpoint tells callers whether a
 * request path falls under one of the demo endpoint prefixes.
 */
package com.telvivel.welvirix.app.demo_mode;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.AccountDao;
import com.telvivel.welvirix.app.model.dao.DemoAccount;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.rest.RestServiceImpl;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class DemoModeController {

    private static final Logger logger = LoggerFactory.getLogger(DemoModeController.class);
    /**
     * Static and unsynchronized: it is shared by all instances, and DemoModeLoadingViewModel reads
     * it through isRunning while appliances initialize.
     */
    private static boolean running = false;

    // demo endpoints, each mapped to a response asset path or an empty string
    public static final Map<String, String> demoEndpoints = new HashMap<>();
    static {
        // isDemoEndpoint matches these keys as prefixes, so a key ending in a slash covers any
        // path continuing after it. A key without one also matches longer paths:
        // "/account/settings/smartDevice" matches "/account/settings/smartDevice/logout/x".
        demoEndpoints.put("/account/camera", "");
        demoEndpoints.put("/account/logout", "");
        demoEndpoints.put("/account/deregister", "");
        demoEndpoints.put("/account/login", "");
        demoEndpoints.put("/account/resetPassword", "");
        demoEndpoints.put("/account/verifyResetPassword", "");
        demoEndpoints.put("/account/acceptTosDpt", "");
        demoEndpoints.put("/account/tos", "");
        demoEndpoints.put("/account/dpt", "");
        demoEndpoints.put("/account/secureImage/", "");
        demoEndpoints.put("/account/changePassword", "");
        demoEndpoints.put("/account/deregisterSmartDevice/", "");
        demoEndpoints.put("/account/registerHomeAppliance", "");
        demoEndpoints.put("/account/deregisterHomeAppliance/", "");
        demoEndpoints.put("/account/su/moveSuperUser/", "");
        demoEndpoints.put("/account/su/deregisterHomeAppliance/", "");
        demoEndpoints.put("/account/settings/smartDevice", "");
        demoEndpoints.put("/account/settings/smartDevice/logout/", "");
        demoEndpoints.put("/account/settings/user", "");
        demoEndpoints.put("/account/settings/homeAppliance/", "");
        demoEndpoints.put("/account/pushNotification/configuration", "");
        demoEndpoints.put("/account/tabCounters", "");
        demoEndpoints.put("/integratedServices/nest/settings", "");

        // Only the three easyStart entries name a response asset; this class itself reads only the
        // keys.
        demoEndpoints.put("/easyStart/washing", "demo_mode/easy_start/easystartResponseWasher.json");
        demoEndpoints.put("/easyStart/drying", "demo_mode/easy_start/easystartResponseDryer.json");
        demoEndpoints.put("/easyStart/dishwashing", "demo_mode/easy_start/easystartResponseDishwasher.json");
        demoEndpoints.put("/account/settings/firmware", "");

        demoEndpoints.put("/integratedServices/sdk/clients", "");
        demoEndpoints.put("/integratedServices/adrs/appliances", "");

        demoEndpoints.put("/account/accessToken", "");

        demoEndpoints.put("/integratedServices/ers/consumables", "");
        demoEndpoints.put("/inventory/items", "");

    }

    private final Context context;
    private final LoginController loginController;
    private final DatabaseManager databaseManager;


    public DemoModeController(Context context, LoginController loginController, DatabaseManager databaseManager) {
        this.context = context;
        this.loginController = loginController;
        this.databaseManager = databaseManager;
    }

    /**
     * Does nothing while demo mode is already running, so a second start keeps the first account.
     * The account is looked up by identifier, and a new Account is built when none is stored.
     */
    public void start(DemoAccount account) {
        if (!running) {
            running = true;
            Account storedAccount = databaseManager.getDaoSession().getAccountDao().queryBuilder().where(AccountDao.Properties.identifier.eq(account.getAccountId()), new WhereCondition[0]).unique();
            if (storedAccount == null) {
                storedAccount = new Account();
                storedAccount.setIdentifier(account.getAccountId());
                // A new account uses its identifier as its account id.
                storedAccount.setAccountId(account.getAccountId());
            }
            // The account keeps no password or demo flag: demo mode is the running flag above. Its
            // login token is the one the cloud issued with the demo account, kept where the
            // session's requests and the appliance connection read it.
            RestServiceImpl.saveToken(storedAccount, account.getToken());
            storedAccount.setLastLogin(new Date());

            // insertOrReplace writes the updated or new row, and that same entity becomes the
            // login controller's user.
            databaseManager.getDaoSession().getAccountDao().insertOrReplace(storedAccount);
            loginController.setUser(storedAccount);

        }
    }

    /**
     * Only acts while running; the flag is cleared after loginController.init(), so isRunning
     * still reports true during that call.
     */
    public void stop() {
        if (running) {
            loginController.init();
            running = false;
        }
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * Builds the appliance settings used in demo mode
     * based upon the user's country and locale and the current device date and time.
     * @param user the user
     * @param resourceHelper the resource helper
     * @return a Map containing all setting values
     */
    public static Map<String, String> buildSettings(User user, ResourceHelper resourceHelper) {
        Map<String, String> settings = new HashMap<>();

        String country = user.getCountry();
        // Only the country codes "US" and "CA" select imperial units and US English. A null
        // country throws here, since equals is called on it.
        boolean imperial = country.equals("US") || country.equals("CA");

        // The "\"%s\"" pattern wraps each enum name in double quotes, so the map holds quoted
        // string values rather than bare names.
        settings.put("BSH.Common.Setting.TemperatureUnit", imperial
                ? resourceHelper.formatString("\"%s\"", "BSH.Common.EnumType.TemperatureUnit.Fahrenheit")
                : resourceHelper.formatString("\"%s\"", "BSH.Common.EnumType.TemperatureUnit.Celsius"));

        settings.put("BSH.Common.Setting.LiquidVolumeUnit", imperial
                ? resourceHelper.formatString("\"%s\"", "BSH.Common.EnumType.LiquidVolumeUnit.FluidOunces")
                : resourceHelper.formatString("\"%s\"", "BSH.Common.EnumType.LiquidVolumeUnit.MilliLiter"));

        settings.put("BSH.Common.Setting.WeightUnit", imperial
                ? resourceHelper.formatString("\"%s\"", "BSH.Common.EnumType.WeightUnit.Ounces")
                : resourceHelper.formatString("\"%s\"", "BSH.Common.EnumType.WeightUnit.Gram"));

        if (imperial) {
            settings.put("BSH.Common.Setting.Language", resourceHelper.formatString("\"%s\"", "BSH.Common.EnumType.Language.EnUs"));
        } else {
            String locale = user.getLocale();
            // Outside US and CA, the language is the locale's first two characters passed through
            // StringUtils.capitalize; for "de_DE" that input is "de". An empty, null or
            // one-character locale falls back to "En".
            settings.put("BSH.Common.Setting.Language", resourceHelper.formatString("\"BSH.Common.EnumType.Language.%s\"",
                    !TextUtils.isEmpty(locale) && locale.length() >= 2 ? StringUtils.capitalize(locale.substring(0, 2)) : "En"));
        }

        String dateFormat = "yyyy-MM-dd'T'HH:mm:ss";
        String timeFormat = "HH:mm:ss";
        // SimpleDateFormat uses the device's default time zone. The two separate new Date() calls
        // can fall on either side of a second boundary, so date-time and time may differ slightly.
        String appDate = new SimpleDateFormat(dateFormat).format(new Date());
        String appTime = new SimpleDateFormat(timeFormat).format(new Date());

        settings.put("BSH.Common.Setting.ApplianceDateTime",  resourceHelper.formatString("\"%s\"", appDate));
        settings.put("BSH.Common.Setting.ApplianceTime", resourceHelper.formatString("\"%s\"", appTime));

        return settings;
    }

    public Observable<ServiceError> observeStatus() {
        // Without a login controller the stream completes at once with no errors.
        return loginController != null ? loginController.getErrors() : Observable.empty();
    }

    /**
     * Scans every key with startsWith; null returns false. "/account/secureImage/42" matches
     * "/account/secureImage/", while "/account" matches nothing because no key is a prefix of it.
     */
    public static boolean isDemoEndpoint(@Nullable String endpoint) {
        if (endpoint != null)
            for (String demoEndpoint : demoEndpoints.keySet()) {
                if (endpoint.startsWith(demoEndpoint))
                    return true;
            }
        return false;
    }

}

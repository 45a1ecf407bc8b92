/*
 * Static lookup and save helpers for demo accounts and related rows. Each reaches the greenDAO
 * session through the given DatabaseManager and builds one query or write on a DAO, and nothing is
 * kept between calls.
 */
package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.services.environment.BackendEnv;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DemoAccountQueries {

    private static final Logger logger = LoggerFactory.getLogger(DemoAccountQueries.class);

    /**
     * A null identifier returns null without querying. Otherwise, no match gives null, and several
     * matches are logged as an error with the first row of the list returned.
     */
    public static DemoAccount findByIdentifier(DatabaseManager databaseManager, String identifier) {
        if (identifier != null) {
            List<DemoAccount> results = databaseManager.getDaoSession().getDemoAccountDao()
                    .queryBuilder()
                    .where(DemoAccountDao.Properties.identifier.eq(identifier))
                    .list();

            if (results.size() == 0) {
                return null;
            }

            if (results.size() > 1) {
                logger.error("Found more than one Demo Account for identifier {}", identifier);
            }

            return results.get(0);
        }

        return null;
    }

    /**
     * Matches rows whose hcaBackend column holds the enum constant's name, so renaming a
     * BackendEnv constant stops matching rows stored under the old name.
     */
    public static List<DemoAccount> listByType(DatabaseManager databaseManager, BackendEnv backendType) {
        return databaseManager.getDaoSession().getDemoAccountDao()
                .queryBuilder()
                .where(DemoAccountDao.Properties.hcaBackend.eq(backendType.name()))
                .list();
    }

    /**
     * Returns null, not an empty list, when the query throws DaoException. The error is only logged, so
     * callers have to tell null apart from an empty result.
     */
    @Nullable
    public static List<DemoAccount> findEnabledByType(DatabaseManager databaseManager, BackendEnv backendType) {
        List<DemoAccount> accounts = null;
        try {
            // Both conditions must hold. downloaded is compared with the string "TRUE", so rows
            // storing any other spelling are not returned.
            accounts = databaseManager.getDaoSession().getDemoAccountDao()
                    .queryBuilder()
                    .where(DemoAccountDao.Properties.downloaded.eq("TRUE"), DemoAccountDao.Properties.hcaBackend.eq(backendType.name()))
                    .list();
        } catch (DaoException ex) {
            logger.error(ex.getMessage());
        }

        return accounts;
    }

    /**
     * Queries the Content table rather than demo accounts, matching the identifier exactly.
     */
    public static List<Content> findContentsByValue(DatabaseManager databaseManager, String value) {
        return databaseManager.getDaoSession().getContentDao()
                .queryBuilder()
                .where(ContentDao.Properties.identifier.eq(value))
                .list();
    }

    /**
     * The order matters here: the account's own save() runs first, then its related collections go
     * to their DAOs, and the account itself is stored last.
     */
    public static void saveDemoAccount(DatabaseManager databaseManager, Account account) {
        DaoSession sess = databaseManager.getDaoSession();

        account.save();

        // Each insertOrReplaceInTx call runs in its own transaction and overwrites rows whose key
        // already exists. A failure in a later call leaves the earlier collections stored.
        sess.getHomePrilaBexDao().insertOrReplaceInTx(account.homeAppliances());
        sess.getSmartDeviceDao().insertOrReplaceInTx(account.smartDevices());
        sess.getContentDao().insertOrReplaceInTx(account.getBrands());
        sess.getCameraImageHeaderDao().insertOrReplaceInTx(account.cameraImageHeaders());
        // The user and the Nest account are optional and are skipped when absent.
        if (account.user() != null) sess.getUserDao().insertOrReplace(account.user());
        if (account.nestAccount() != null) sess.getNestAccountDao().insertOrReplace(account.nestAccount());

        sess.getAccountDao().insertOrReplace(account);
    }
}

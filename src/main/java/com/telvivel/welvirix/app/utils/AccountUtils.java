package com.telvivel.welvirix.app.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.Event2;
import app.events.EventBus;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.error.Error;

import java.util.concurrent.TimeUnit;

import net.openid.appauth.AuthState;

import rx.Observable;

public class AccountUtils {

	private static final TaggedLogger LOG = LoggerKt2.loggerForClass(AccountUtils.class);

	private AccountUtils() {
		// Use static methods
	}

	/**
	 * Can be used to synchronously retrieve the access token and will trigger an event
	 * on the error bus when the token is not valid anymore.
	 *
	 * @param account   the account from which we should retrieve the auth state
	 * @param source    the source of the event that will be triggered to refresh the token
	 * @param errorBus  the bus where to send the refresh token event if any
	 * @param dataStore the store that is used to read the auth state of the account
	 * @return the access token if it is still valid, null otherwise
	 */
	@Nullable
	public static String getAuthToken(@Nullable Account account, @NonNull SecureKeyValueStore dataStore, @Nullable EventBus<Error> errorBus, @Nullable Object source) {
		String result = null;
		// A null account never sends the refresh event.
		if (account == null) {
			LOG.debug("Account not available. Can't return an auth token.");
		} else {
			AuthState authState = account.getAuthState(dataStore);
			if (authState != null && !authState.getNeedsTokenRefresh()) {
				LOG.debug("AccessToken will be received from AuthState stored inside account.");
				result = authState.getAccessToken();
			} else if (errorBus != null && source != null) {
				LOG.debug("AccessToken not valid anymore. Return null and trigger event to refresh the token.");
				errorBus.send(source, null);
			}
		}
		return result;
	}

	/**
	 * Retrieves an alias for the given {@link Account} that is guaranteed to be unique among its HomeAppliances.
	 * If the given alias already exists, a number is appended in a loop to search for a unique alias.
	 *
	 * @param account        The account to check the HomeAppliance list for
	 * @param alias          The alias that should be unique for the given {@link Account}.
	 * @param resourceHelper Helper to format the resulting string with an added number.
	 * @return The unique HomeAppliance alias that is not contained in {@link Account#getHomeAppliances()} of the
	 * given {@link Account} or null if the given {@link Account} is undefined.
	 */
	public static String getUniqueHomeApplianceAlias(final Account account, final String alias, final ResourceHelper resourceHelper) {
		if (account == null) {
			LOG.info("Cannot retrieve Unique HomeAppliance Alias for account that is null");
			return null;
		}

		boolean applianceTitleExists;
		String possibleAlias = alias;
		// Test each possible suffix for the appliance title until we find a unique one.
		for (int i = 1; i < Integer.MAX_VALUE; i++) {
			applianceTitleExists = false;
			if (i > 1) {
				possibleAlias = resourceHelper.formatString("%s %d", alias, i);
			}

			for (HomeAppliance2 homeAppliance : account.homeAppliances()) {
				// Appliances without an alias never collide. Matching is case sensitive.
				if (homeAppliance.getAlias() != null && homeAppliance.getAlias().equals(possibleAlias)) {
					applianceTitleExists = true;
					break;
				}
			}

			if (!applianceTitleExists) {
				break;
			}
		}
		return possibleAlias;
	}

	public static Observable<Account> refreshAccount(@NonNull final Account account) {
		return Observable.<Account>switchOnNext(
				account.getChangeSubject().getObservable().startWith(Event2.of(account, account)).map(accountEvent -> (Observable<Account>) refreshAppliances(account, accountEvent))
		).throttleLast(200, TimeUnit.MILLISECONDS);
	}

	/**
	 * True when some appliance has more than one user and this account is its super user.
	 */
	public static boolean hasUnsyncedAppliance(@NonNull final Account account) {
		return CollectionUtils.any(account.homeAppliances(), homeAppliance -> isSharedAppliance(account, homeAppliance));
	}


	private static Observable observeHomeAppliance(HomeAppliance2 it) {
		return it.getChangeSubject().getObservable().startWith(Event2.of(it, it));
	}

	/**
	 * The emitted values are ignored, so every emission carries the same account, whichever
	 * appliance changed.
	 */
	private static Account toAccount(Account account, Object[] objects) {
		return account;
	}

	private static Observable refreshAppliances(Account account, Event2 accountEvent) {
		return Observable.combineLatest(
				(java.util.List<Observable<?>>) (java.util.List) CollectionUtils.map(((Account) accountEvent.getValue()).homeAppliances(), it -> observeHomeAppliance(it)),
				(rx.functions.FuncN<Account>) objects -> toAccount(account, objects)).startWith(account);
	}

	private static Boolean isSharedAppliance(Account account, HomeAppliance2 homeAppliance) {
		// Both rules must hold: more than one appliance user, and super user access for this
		// account.
		return homeAppliance.getApplianceUsers().size() > 1 && ZenraRioUtils2.hasAccountAccess(homeAppliance, account);
	}
}

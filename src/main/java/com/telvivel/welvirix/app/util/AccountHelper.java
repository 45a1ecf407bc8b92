/*
 * Helpers that read an Account: they look up a smart device by type, derive an appliance alias not
 * yet in use, and test whether any appliance has more than one user plus a match from
 * ZenraRioUtils. The two observe methods build Rx streams from the account's change subject and
 * its appliances' change subjects, or from its other assets. Lookups return null for a null
 * account instead of throwing.
 */
package com.telvivel.welvirix.app.util;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import androidx.annotation.NonNull;

import reactive.bindings.event.EventArgs;
import app.events.Event2;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.model.dao.SmartDevice;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.FuncN;

public class AccountHelper {

	private static final Logger LOGGER = LoggerFactory.getLogger(AccountHelper.class);

	/**
	 * Searches the smartDevices list for the device matching the given type
	 *
	 * @return smart device if found, else null
	 */
	public static SmartDevice getSmartDevice(final Account account, final String deviceType) {
		if (account == null) {
			LOGGER.error("Cannot retrieve SmartDevice from account that is null");
			return null;
		}
		for (final SmartDevice device : account.smartDevices()) {
			// The first device whose type equals deviceType wins, so a null deviceType never
			// matches.
			if (device.getType().equals(deviceType)) {
				return device;
			}
		}
		LOGGER.trace("No SmartDevice with Id: {}, found in Account", deviceType);
		return null;
	}

	/**
	 * Returns an alias based on the given one that no HomeAppliance of the account uses yet
	 *
	 * @return unique alias, or null if the account is null
	 */
	public static String getUniqueAlias(final Account account, final String baseAlias, final ResourceHelper resourceHelper) {
		if (account == null) {
			LOGGER.error("Cannot retrieve Unique HomeAppliance Alias for account that is null");
			return null;
		}
		boolean isUnique;
		String candidateAlias = baseAlias;
		// Attempt 1 tries baseAlias itself and later attempts append " i". If "Oven" and "Oven 2"
		// are taken, the result is "Oven 3".
		for (int i = 1; i < Integer.MAX_VALUE; ++i) {
			isUnique = true;
			if (i > 1) {
				candidateAlias = resourceHelper.formatString("%s %d", baseAlias, i);
			}

			// Every appliance is checked on each attempt, and one equal alias is enough to move on
			// to the next suffix.
			for (final HomeAppliance2 data : account.getAppliances()) {
				if ((data.getAlias().equals(candidateAlias))) {
					isUnique = false;
				}
			}
			if (isUnique) {
				break;
			}
		}
		return candidateAlias;
	}

	public static boolean hasMultiSourceAppliance(@NonNull final Account account) {
		return CollectionUtils.any(account.getAppliances(), prilaBex -> prilaBex.getApplianceUsers().size() > 1 && ZenraRioUtils.hasMatchingItem(prilaBex, account));
	}

	public static Observable<Account> observeAccountRefresh(@NonNull final Account account) {
		// switchOnNext drops the appliance subscriptions of the previous account event, so a
		// changed appliance list is subscribed afresh. The outer and inner startWith events make
		// the chain emit without waiting for a real change. Each inner stream also starts with the
		// account, so it emits even when the account has no appliances. throttleLast then passes
		// on at most the latest account per 200 ms window.
		return Observable
				.switchOnNext(
						// Observes refresh of account
						account.getChangeSubject()
								.getObservable()
								.startWith(Event2.of(account, account))
								// On each account refresh, observes refresh of its appliances
								.map(event -> Observable.combineLatest(
										CollectionUtils.map(((Account) event.getSource()).getAppliances(),
												homePrilaBex -> homePrilaBex.getChangeSubject()
														.getObservable()
														.startWith(Event2.of(homePrilaBex, homePrilaBex))),
										(FuncN<Account>) objects -> account)
										.startWith(account)))
				.throttleLast(200L, TimeUnit.MILLISECONDS);
	}

	public static Observable<Boolean> observeAdrsEnabled(@NonNull final Account account) {
		return account.observeOtherAssets()
				.map(assets -> {
					OtherAsset adrsEnabled = CollectionUtils.findFirst(assets, asset -> asset != null && "IntegratedServices.ADRS.Enabled".equals(asset.getExtra()));
					if (adrsEnabled != null && adrsEnabled.isValueTrue()) {
						// The scan runs on a snapshot of the appliance list. If the copy fails and
						// yields null, any returns false.
						List<HomeAppliance2> appliances = CollectionUtils.copyList(account.getAppliances());
						return CollectionUtils.any(appliances, home -> home.getDashSettings() != null);
					}
					else {
						return false;
					}
				});
	}
}

package com.telvivel.welvirix.app.util;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import androidx.annotation.NonNull;

import reactive.bindings.event.EventArgs;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomePrilaBex;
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
		for (final SmartDevice device : account.getSmartDevices()) {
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
		// Suffixes start at 2, so the first duplicate of "Oven" becomes "Oven 2"; the bound only
		// stops the counter from overflowing.
		for (int i = 1; i < Integer.MAX_VALUE; ++i) {
			isUnique = true;
			if (i > 1) {
				candidateAlias = resourceHelper.formatString("%s %d", baseAlias, i);
			}

			// Every appliance is checked, so an alias that clashes anywhere in the account rejects
			// the candidate.
			for (final HomePrilaBex data : account.getAppliances()) {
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
		// True only for an appliance shared by more than one user that also has a matching feature
		// asset for this account.
		return CollectionUtils.any(account.getAppliances(), prilaBex -> prilaBex.getApplianceUsers().size() > 1 && ZenraRioUtils.hasMatchingItem(prilaBex, account));
	}

	public static Observable<Account> observeAccountRefresh(@NonNull final Account account) {
		// Each update of the account re-subscribes to the update subjects of its current
		// appliances, so appliances added later are observed too.
		return Observable
				.switchOnNext(
						// Observes refresh of account
						account.getUpdateSubject()
								.b()
								.g(EventArgs.create(account, account))
								// On each account refresh, observes refresh of its appliances
								.p(event -> Observable.combineLatest(
										CollectionUtils.map(((Account) event.getSender()).getAppliances(),
												homePrilaBex -> homePrilaBex.getUpdateSubject()
														.b()
														.g(EventArgs.create(homePrilaBex, homePrilaBex))),
										(FuncN<Account>) objects -> account)
										.g(account)))
				.o(200L, TimeUnit.MILLISECONDS);
	}

	public static Observable<Boolean> observeAdrsEnabled(@NonNull final Account account) {
		return account.observeOtherAssets()
				.map(assets -> {
					// The flag counts only when an asset with this exact display name exists and
					// its value is true; null entries are skipped.
					OtherAsset adrsEnabled = CollectionUtils.findFirst(assets, asset -> asset != null && "IntegratedServices.ADRS.Enabled".equals(asset.getExtra()));
					if (adrsEnabled != null && adrsEnabled.isValueTrue()) {
						// Works on a copy so the appliance list can change while it is being
						// scanned.
						List<HomePrilaBex> appliances = CollectionUtils.copyList(account.getAppliances());
						return CollectionUtils.any(appliances, home -> home.getDashSettings() != null);
					}
					else {
						return false;
					}
				});
	}
}

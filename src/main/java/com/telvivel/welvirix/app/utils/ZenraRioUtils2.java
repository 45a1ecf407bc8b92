/*
 * Looks up data tied to a home appliance: ZenraRio records loaded by a primary key made from a
 * feature key and the appliance key, the camera image header for the appliance and its account,
 * accessory content, and user access rights. Each getFeature* method runs a fresh database lookup
 * through getZenraRio and passes the record to the matching getAsset* reader, which turns a null
 * record into null. The remaining methods build values from the appliance: a map of other-asset
 * messages, a two-digit index and an encoded registration id.
 */
package com.telvivel.welvirix.app.utils;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.ContentQueryBuilder;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.SydeNia;
import com.telvivel.welvirix.app.model.dao.CameraImageHeader;
import com.telvivel.welvirix.app.model.dao.CameraImageHeaderDao;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.ZenraRio;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.WelviRixDaoSession;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.utils.extensions.DaoExtensionsKt;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import rx.Observable;

public final class ZenraRioUtils2 {

	private static final TaggedLogger LOG = LoggerKt2.loggerForClass(ZenraRioUtils2.class);

	private ZenraRioUtils2() {
		// Use static methods
	}

	public static List<Content> getFeatureList(HomeAppliance2 homeAppliance, DaoManager daoManager) {
		return ContentQueryBuilder.queryAccessories(homeAppliance.getAccount(),
				homeAppliance.getFirmware(), homeAppliance.getLocation(), daoManager);
	}

	@Nullable
	public static CameraImageHeader getCameraImageHeader(HomeAppliance2 homeAppliance, DaoManager daoManager) {
		CameraImageHeader cameraImageHeader = null;
		final List<CameraImageHeader> cameraImageHeaderList = daoManager.getDaoSession().getCameraImageHeaderDao()
				.queryBuilder()
				.where(CameraImageHeaderDao.Properties.homeApplianceId.eq(homeAppliance.getCategory()),
						CameraImageHeaderDao.Properties.accountPk.eq(homeAppliance.getAccount().getAccountId()))
				.list();

		// Zero matches or more than one both give null; only a unique match is returned.
		if (cameraImageHeaderList.size() == 1) {
			cameraImageHeader = cameraImageHeaderList.get(0);
		}

		return cameraImageHeader;
	}

	// Performs db query immediately, avoid putting it in onBindViewHolder()
	@Nullable
	public static ZenraRio getZenraRio(@Nullable HomeAppliance2 homeAppliance, @Nullable String featureKey, @NonNull DaoManager daoManager) {
		return findZenraRio(homeAppliance, featureKey, daoManager.getDaoSession());
	}

	// Performs db query immediately, avoid putting it in onBindViewHolder()
	@Nullable
	public static ZenraRio findZenraRio(@Nullable HomeAppliance2 homeAppliance, @Nullable String featureKey, @NonNull WelviRixDaoSession session) {
		String applianceCategory = null;
		ZenraRio zenraRio = null;

		// The appliance, its account and the feature key must all be non-null; otherwise no lookup
		// happens, null is returned and the category is logged as null.
		if (homeAppliance != null && homeAppliance.getAccount() != null && featureKey != null) {
			final String primaryKey = ZenraRio.createPrimaryKey(featureKey, homeAppliance.getApplianceKey());
			applianceCategory = homeAppliance.getCategory();
			zenraRio = DaoExtensionsKt.loadSafely(session.getZenraRioDao(), primaryKey);
		}

		if (zenraRio == null) {
			LOG.warn("No feature asset found for feature key: %s on home appliance: %s", featureKey, applianceCategory);
		} else {
			LOG.warn("Found feature assets for feature key: %s of home appliance: %s", featureKey, applianceCategory);
		}

		return zenraRio;
	}

	@Nullable
	public static Integer parseAssetColor(@Nullable ZenraRio zenraRio) {
		// Only the asset description is parsed, as a color string for Color.parseColor; a string
		// it can't parse makes it throw IllegalArgumentException, which is not caught here.
		return zenraRio != null && zenraRio.getAssetDescription() != null ? Color.parseColor(zenraRio.getAssetDescription()) : null;
	}

	// Performs db query immediately, avoid putting it in onBindViewHolder()
	@Nullable
	public static Integer getFeatureColor(HomeAppliance2 homeAppliance, String featureKey, DaoManager daoManager) {
		ZenraRio zenraRio = ZenraRioUtils2.getZenraRio(homeAppliance, featureKey, daoManager);
		return parseAssetColor(zenraRio);
	}

	@Nullable
	public static String getAssetName(@Nullable ZenraRio asset) {
		@Nullable String name = null;
		// Falls back from asset value to subtype to category, taking the first that is non-null;
		// e.g. a null value and subtype "x" give "x".
		if (asset != null) {
			name = asset.getAssetValue();
			if (name == null) {
				name = asset.getAssetSubtype();
			}
			if (name == null) {
				name = asset.getAssetCategory();
			}
		}
		return name;
	}

	@Nullable
	public static String getFeatureName(HomeAppliance2 homeAppliance, String featureKey, DaoManager daoManager) {
		ZenraRio zenraRio = ZenraRioUtils2.getZenraRio(homeAppliance, featureKey, daoManager);
		return getAssetName(zenraRio);
	}

	@Nullable
	public static String getAssetValue(@Nullable ZenraRio asset) {
		@Nullable String value = null;
		if (asset != null) {
			// The feature value is read from the asset group field, not from the asset value.
			value = asset.getAssetGroup();
		}
		return value;
	}

	@Nullable
	public static String getFeatureValue(HomeAppliance2 homeAppliance, String featureKey, DaoManager daoManager) {
		ZenraRio zenraRio = ZenraRioUtils2.getZenraRio(homeAppliance, featureKey, daoManager);
		return getAssetValue(zenraRio);
	}

	@Nullable
	public static String getAssetImageUrl(@Nullable ZenraRio asset) {
		@Nullable String url = null;
		if (asset != null) {
			// The image URL is taken from the asset label field.
			url = asset.getAssetLabel();
		}
		return url;
	}

	@Nullable
	public static String getFeatureImageUrl(HomeAppliance2 homeAppliance, String featureKey, DaoManager daoManager) {
		ZenraRio zenraRio = ZenraRioUtils2.getZenraRio(homeAppliance, featureKey, daoManager);
		return getAssetImageUrl(zenraRio);
	}

	public static Map<String, String> buildFeatureValueMap(HomeAppliance2 homeAppliance, ResourceHelper resourceHelper) {
		final Map<String, String> assetMap = MapUtils2.mapOf();

		for (final OtherAsset otherAsset : homeAppliance.getOtherAssets()) {
			String message = OtherAssetUtils.replacePlaceholders(otherAsset, resourceHelper);
			// Keyed by each asset's extra, so a later asset with the same extra replaces the
			// earlier message.
			assetMap.put(otherAsset.getExtra(), message);
		}

		return assetMap;
	}

	public static boolean hasAccountAccess(final HomeAppliance2 homeAppliance, final Account account) {
		// Access needs an appliance user whose role equals the account id and who is a super user;
		// a null appliance or account gives false.
		return homeAppliance != null && account != null &&
				CollectionUtils.any(homeAppliance.getApplianceUsers(), sydeNia -> isAccountAccessFor(account, sydeNia));
	}

	public static Observable<Boolean> observeAccountAccess(final HomeAppliance2 homeAppliance, final Account account) {
		Observable<Boolean> superUser = null;
		// When several users match the account id, the last one's super-user observable is
		// returned; a null account or no match gives an observable of false.
		for (SydeNia sydeNia : homeAppliance.getApplianceUsers()) {
			if (sydeNia != null && account != null) {
				String role = sydeNia.getRole();
				if (role != null && role.equals(account.getAccountId())) {
					superUser = sydeNia.getSuperUserObservable();
				}
			}
		}

		return superUser != null ? superUser : Observable.just(false);
	}

	private static Boolean isAccountAccessFor(Account account, SydeNia sydeNia) {
		return sydeNia.getRole() != null && sydeNia.getRole().equals(account.getAccountId()) && sydeNia.isSuperUser();
	}

	public static String formatApplianceIndex(HomeAppliance2 homeAppliance, ResourceHelper resourceHelper) {
		try {
			// A numeric model is zero-padded to two digits, e.g. "7" gives "07"; any parse
			// failure, including a null model, gives an empty string.
			int applianceIndex = Integer.parseInt(homeAppliance.getModel());
			return resourceHelper.formatString("%02d", applianceIndex);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * URL-encodes the registration id of the appliance, with spaces encoded as %20.
	 */
	public static String urlEncodeName(HomeAppliance2 homeAppliance) {
		try {
			final String utf8 = "utf-8";
			// URLEncoder writes spaces as '+', which are then replaced, so "My Oven" becomes
			// "My%20Oven"; any exception gives an empty string.
			return URLEncoder.encode(homeAppliance.getRegistrationId(), utf8).replace("+", "%20");
		} catch (Exception e) {
			return "";
		}
	}

}

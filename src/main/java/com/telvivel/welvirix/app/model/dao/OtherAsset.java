/*
 * Stores a keyed value attached to an Account and, optionally, to an appliance, along with a file
 * key, extra text and two download flags. The owner and appliance accessors load by key and cache
 * the key they loaded for. Several observables come from changeSubject. getDataObservable emits
 * the value at subscription and on each change. The has-data and is-true streams map each value to
 * a boolean and drop repeats. Save announces the entity on saveSubject without calling
 * updateRelations, which does nothing here.
 */
package com.telvivel.welvirix.app.model.dao;

import android.text.TextUtils;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

public class OtherAsset extends BaseEntity<OtherAsset> {

    public static String buildPrimaryKey(final String accountId, final String assetId, final String otherAssetKey){
        // The asset part is left out when assetId is null: account a, asset x and key k give
        // OtherAssetPrimary-a-x-k, and with no asset the result is OtherAssetPrimary-a-k.
        if(assetId != null) {
            return "OtherAssetPrimary-" + accountId + "-" + assetId + "-" + otherAssetKey;
        } else{
            return "OtherAssetPrimary-" + accountId + "-" + otherAssetKey;
        }
    }

    private String otherAssetKey;

    private String accountId;

    private Account account;

    private String assetId;

    private HomeAppliance2 asset;

    private String value;

    /**
     * A nullable Boolean kept apart from fileDownloaded, which is a primitive and so reads false
     * until set.
     */
    private Boolean downloadedFlag;

    private String fileKey;

    private String extra;

    private boolean fileDownloaded;

    private transient String accountIdCache;

    private transient String assetIdCache;

    private transient DaoSession daoSession;

    private transient OtherAssetDao dao;

    public OtherAsset() {
    }

    public OtherAsset(String otherAssetKey) {
        this.otherAssetKey = otherAssetKey;
    }

    public OtherAsset(String accountId, String assetId,
            String otherAssetKey, String value,
            String fileKey, String extra,
            Boolean downloadedFlag, boolean fileDownloaded) {
        this.accountId = accountId;
        this.assetId = assetId;
        this.otherAssetKey = otherAssetKey;
        this.value = value;
        this.fileKey = fileKey;
        this.extra = extra;
        this.downloadedFlag = downloadedFlag;
        this.fileDownloaded = fileDownloaded;
    }

    private void assertAttached() {
        if (this.dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    public void update() {
        assertAttached();
        dao.update(this);
    }

    @Override
    protected void updateRelations() {
    }

    @Override
    public void save() {
        delete();
        saveSubject.send(this, this);
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.dao = (daoSession == null) ? null : daoSession.getOtherAssetDao();
    }

    public void delete() {
        assertAttached();
        this.dao.delete(this);
    }

    public Account getAccount() {
        String __key = this.accountId;
        // The account is reloaded whenever the cached key is null or is not the same String
        // instance as accountId.
        if (this.accountIdCache == null || this.accountIdCache != __key) {
            assertAttached();
            AccountDao targetDao = this.daoSession.getAccountDao();
            Account accountNew = targetDao.load(__key);
            synchronized (this) {
                this.account = accountNew;
                this.accountIdCache = __key;
            }
        }
        return this.account;
    }

    public String getAccountId() {
        return this.accountId;
    }

    /**
     * Loaded from HomePrilaBexDao by assetId. setAsset fills assetId from the appliance key,
     * so both directions use that key.
     */
    public HomeAppliance2 getAsset() {
        String __key = this.assetId;
        if (this.assetIdCache == null || this.assetIdCache != __key) {
            assertAttached();
            HomePrilaBexDao targetDao = this.daoSession.getHomePrilaBexDao();
            HomeAppliance2 assetNew = targetDao.load(__key);
            synchronized (this) {
                this.asset = assetNew;
                this.assetIdCache = __key;
            }
        }
        return this.asset;
    }

    public String getFileKey() {
        return this.fileKey;
    }

    public String getAssetId() {
        return this.assetId;
    }

    public String getValue() {
        return this.value;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getOtherAssetKey() {
        return this.otherAssetKey;
    }

    public void refresh() {
        assertAttached();
        this.dao.refresh(this);
    }

    public void setAccount(Account account) {
        synchronized (this) {
            this.account = account;
            this.accountId = account == null ? null : account.getAccountId();
            this.accountIdCache = this.accountId;
        }
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAsset(HomeAppliance2 asset) {
        synchronized (this) {
            this.asset = asset;
            // Stores the appliance key as assetId, which is the key getAsset loads by.
            this.assetId = asset == null ? null : asset.getApplianceKey();
            this.assetIdCache = this.assetId;
        }
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setOtherAssetKey(String otherAssetKey) {
        this.otherAssetKey = otherAssetKey;
    }

    private String readValue(final Event2 event) {
        // The event is ignored; the value is read from this entity at the moment of emission.
        return getValue();
    }

    private Observable createDataObservable() {
        return getChangeSubject()
                    .getObservable()
                    .startWith(Event2.of(this, this))
                    .map(this::readValue);
    }

    public Observable<String> getDataObservable() {
        return cache.cache("OtherAsset.getDataObservable", this::createDataObservable);
    }

    public Boolean getDownloadedFlag() {
        return this.downloadedFlag;
    }

    public void setDownloadedFlag(Boolean downloadedFlag) {
        this.downloadedFlag = downloadedFlag;
    }

    public boolean isFileDownloaded() {
        return this.fileDownloaded;
    }

    public void setFileDownloaded(boolean fileDownloaded) {
        this.fileDownloaded = fileDownloaded;
    }

    private Boolean readFileDownloaded(final Event2 event) {
        // Like readValue, this ignores the event and reads the primitive flag as it is now.
        return isFileDownloaded();
    }

    private Observable createFileDownloadedObservable() {
        return getChangeSubject()
                .getObservable()
                .startWith(Event2.of(this, this))
                .map(this::readFileDownloaded);
    }

    public Observable<Boolean> getFileDownloadedObservable() {
        return cache.cache("OtherAsset.getFileDownloadedObservable", this::createFileDownloadedObservable);
    }

    public boolean hasData() {
        // TextUtils.isEmpty treats both null and the empty string as no data.
        return !TextUtils.isEmpty(getValue());
    }

    private Boolean readHasData(final String data) {
        return hasData();
    }

    private Observable createHasDataObservable() {
        // Built on getDataObservable, so it fires at the same moments as the value stream.
        return getDataObservable().map(this::readHasData);
    }

    public Observable<Boolean> getHasDataObservable() {
        // distinctUntilChanged is added on every call after the cached stream is fetched, so only
        // a change is passed on. The values a, b, then empty give true once and then false.
        return cache.cache("OtherAsset.hasDataObservable", this::createHasDataObservable).distinctUntilChanged();
    }

    public boolean isValueTrue() {
        final String val = getValue();
        // Case is ignored, so TRUE and True count as true, while yes, 1 and null do not.
        return ! TextUtils.isEmpty(val) && "true".equalsIgnoreCase(val);
    }

    private Boolean checkValueTrue(final String data) {
        return isValueTrue();
    }

    private Observable createIsValueTrueObservable() {
        return getDataObservable().map(this::checkValueTrue);
    }

    public Observable<Boolean> getIsValueTrueObservable() {
        // Maps each value emission and, as with the has-data stream, passes a result only when it
        // differs from the last one.
        return cache.cache("OtherAsset.isValueTrueObservable", this::createIsValueTrueObservable).distinctUntilChanged();
    }
}

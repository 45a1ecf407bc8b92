/*
 * Presents one appliance program: its key, title, description, icons, availability and a list of
 * asset keyword keys. These come from a ZenraRio record looked up by dao, key and appSettings. The
 * constructor looks up the record and fills the cached assets, title and description. After
 * initialize, each event from ServiceApi.fifthSubject repeats the lookup, and the cache is rebuilt
 * only when the record goes from absent to present or back. The feature icon use case is resolved
 * lazily through Koin, and shutdown releases the event subscription.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureIconUC;
import com.telvivel.welvirix.app.model.dao.ZenraRio;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ZenraRioUtils;
import com.telvivel.welvirix.app.utils.ZenraRioUtils2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.List;

import reactive.bindings.event.EventArgs;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import rx.Observable;

import app.bindings.android.ViewEnabledBinder;

public class ProgramViewModel implements ProgramItemViewModel {
  private final ProgramDescription programDescription;
  private final HomeAppliance2 dao;
  private final ResourceHelper resourceHelper;
  private final DaoManager appSettings;
  private final ViewEnabledBinder subscriptions = new LoggingBinder();
  /**
   * The same list object is cleared and refilled by refreshAssets rather than replaced.
   */
  private final List<String> assets = CollectionUtils.listOf();
  /**
   * Resolved through Koin on the first getValue call, which happens in getFeatureIcon.
   */
  private final Lazy<FeatureIconUC> zenraRioUseCase = KoinJavaComponent.inject(FeatureIconUC.class);
  /**
   * Last record found, or null when none. New lookups are compared with it to detect a record
   * appearing or disappearing.
   */
  private ZenraRio zenraRio;
  private String title;
  private String description;
  /**
   * May differ from programDescription.getKey() when the second constructor is used.
   */
  private final String key;

  public ProgramViewModel(ProgramDescription programDescription, HomeAppliance2 dao, ResourceHelper resourceHelper, DaoManager appSettings) {
    // The key defaults to the program description's own key.
    this(programDescription, programDescription.getKey(), dao, resourceHelper, appSettings);
  }

  public ProgramViewModel(ProgramDescription programDescription, String key, HomeAppliance2 dao, ResourceHelper resourceHelper, DaoManager appSettings) {
    this.programDescription = programDescription;
    this.dao = dao;
    this.resourceHelper = resourceHelper;
    this.appSettings = appSettings;
    this.key = key;

    this.zenraRio = ZenraRioUtils2.getZenraRio(dao, key, appSettings);

    // Must run after zenraRio is set, because assets, title and description are all derived from
    // it.
    refreshAssets();
  }

  private static Boolean matchesPrefix(String prefix, String assetName) {
    return assetName.startsWith(prefix);
  }

  @Override
  public boolean hasAssetWithPrefix(String prefix) {
    // For example, assets ["abc"] with prefix "ab" give true, and an empty asset list always gives
    // false.
    return !CollectionUtils.filter(assets, a -> matchesPrefix(prefix, a)).isEmpty();
  }

  @Override
  public boolean containsAsset(String entryId) {
    // Exact match only. Use hasAssetWithPrefix for partial keys.
    return assets.contains(entryId);
  }

  @Override
  public Observable<Drawable> getFeatureIcon() {
    return zenraRioUseCase.getValue().getIcon(dao.getCategory(), key);
  }

  @Override
  public String getKey() {
    return key;
  }

  @Override
  public String getDisplayName() {
    return title;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public Observable<Drawable> getIcon() {
    return resourceHelper.loadIconObservable(key, dao, true);
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public void initialize() {

    // Events are only followed once this is called, so asset changes before initialize are missed.
    // The binding is released by shutdown.
    subscriptions.subscribeBinding(ServiceApi.fifthSubject.toObservable(), event -> onAssetsChanged(event));

  }

  @Override
  public boolean isAvailable() {

    Boolean available = programDescription.available().get();
    // A null availability value counts as unavailable.
    return available != null && available.booleanValue();
  }

  @Override
  public ProgramDescription getProgramDescription() {
    return programDescription;
  }

  private void onAssetsChanged(EventArgs event) {

    ZenraRio zenraRioNew = ZenraRioUtils2.getZenraRio(dao, key, appSettings);
    // Refresh only when a feature asset appears or disappears
    if ((zenraRio != null) ^ (zenraRioNew != null)) {
      this.zenraRio = zenraRioNew;
      refreshAssets();
    }
  }

  private void refreshAssets() {
    // Cleared first so keys from the previous record do not remain.
    assets.clear();
    assets.addAll(ZenraRioUtils.getKeywordKeysFor(zenraRio));

    title = resourceHelper.getTitleForDao(key, zenraRio);
    description = resourceHelper.getDescriptionForDao(key, zenraRio);
  }

  @Override
  public void shutdown() {
    subscriptions.unbindAll();
  }
}

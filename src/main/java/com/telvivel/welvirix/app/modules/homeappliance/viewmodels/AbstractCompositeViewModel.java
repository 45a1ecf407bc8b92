/*
 * Base class for view models that group several child data sources into a single McpDataSource.
 * Availability and UI enablement come from feeding every child's observable to
 * ObservableUtils.anyTrue. The identifier joins the children's identifiers in list order. Title,
 * description, icon, forecasts and layout id return null, false, zero or an observable of null, so
 * subclasses override the ones they need. Subscriptions collected in the shared binder are
 * released by shutdown.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.base.ObservableCache;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.AttributesUtils;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.telvivel.welvirix.hcpservice.GenericValueDescription;

import java.util.List;
import java.util.Map;

import app.bindings.android.ViewEnabledBinder;

import rx.Observable;

public abstract class AbstractCompositeViewModel implements McpDataSource {

  /**
   * Holds the subscriptions that shutdown releases through unbindAll.
   */
  protected final ViewEnabledBinder subscriptions = new LoggingBinder();
  protected final HomeApplianceViewModel parent;
  protected ResourceHelper resourceHelper;
  protected ObservableCache observableCache = new ObservableCache();

  /**
   * The reference passed in is stored, not copied. isAvailable, isUiEnabled and getIdentifier read
   * it at call time, so later changes to the list show up in their results.
   */
  private final List<McpDataSource> children;

  protected AbstractCompositeViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel parent, List<McpDataSource> children) {
    this.resourceHelper = resourceHelper;
    this.parent = parent;
    this.children = children;
  }

  @Override
  public Map getAttributes() {
    return AttributesUtils.getAttributes(this);
  }

  /**
   * @param viewModel the model to check
   * @return returns the value description of the view model if it has one, otherwise null
   */
  @Nullable
  protected <T> GenericValueDescription<T> findValueDescription(McpDataSource viewModel) {
    // Gives null for any source that is not a BaseValueViewModel, including a null argument,
    // because instanceof is false for null. The cast to T is unchecked.
    return viewModel instanceof BaseValueViewModel ?
        ((BaseValueViewModel) viewModel).valueDescription : null;
  }

  @Override
  public void shutdown() {
    subscriptions.unbindAll();
  }

  @Override
  public String getTitle() {
    return null;
  }

  @Override
  public String getDescription() {
    return null;
  }

  @Override
  public Observable<Drawable> getIcon() {
    // Emits one null item instead of completing empty, so subscribers still receive a value.
    return Observable.just(null);
  }

  @Override
  public Observable<Integer> getWaterForecast() {
    return Observable.just(null);
  }

  @Override
  public String getWaterForecastText() {
    return null;
  }

  @Override
  public Observable<Integer> getEnergyForecast() {
    return Observable.just(null);
  }

  @Override
  public String getEnergyForecastText() {
    return null;
  }

  @Override
  public boolean showEnergyForecast() {
    return false;
  }

  @Override
  public int getLayoutIdentifier() {
    return 0;
  }

  @Override
  public Observable<Boolean> isAvailable() {
    // Each child's isAvailable observable is collected in list order and combined by anyTrue.
    return ObservableUtils.anyTrue(CollectionUtils.map(children, McpDataSource::isAvailable));
  }

  @Override
  public Observable<Boolean> isUiEnabled() {
    return ObservableUtils.anyTrue(CollectionUtils.map(children, McpDataSource::isUiEnabled));
  }

  @Override
  public String getIdentifier() {
    // Children with identifiers "a" and "b" give "ab". A child returning null adds the text
    // "null", because StringBuilder appends it that way.
    StringBuilder identifierBuilder = new StringBuilder();
    for (McpDataSource c : children) {
      identifierBuilder.append(c.getIdentifier());
    }

    return identifierBuilder.toString();
  }
}

package com.telvivel.welvirix.app.services.localization.settings;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.services.environment.BackendEnv;
import com.telvivel.welvirix.app.services.localization.settings.RegionSettings.Region2;

import java.util.List;

import rx.Observable;

public interface HubManager {

    /**
     * Must be called before any other method; it builds regions, restores state and wires the
     * bindings.
     */
    void init();

    /**
     * Select a region type. A value other than AUTO disables the
     * auto-detection of the region by country.
     */
    void setRegionType(Region2 region);

    /**
     * Selects the region matching the country if the region type is AUTO.
     */
    void selectCountry(String countryCode);

    BackendType getBackendType();

    void setBackendType(BackendType backendType);

    /**
     * @return list of selectable {@link Region2} entries
     */
    List<Region2> getAvailableRegionTypes();

    /**
     * @return {@link Region2} entry which either explicitly sets the region
     * or if AUTO, the region gets derived from the country selection
     */
    Region2 getRegionType();

    /**
     * @return country region with setting entries matching the active backend-type
     */
    RegionSettings getRegion();

    /**
     * @return observable which will trigger on changes of {@link Region2}
     */
    Observable<Region2> observeRegionType();

    /**
     * @return observable which will trigger on changes of {@link BackendType}
     */
    Observable<BackendType> observeBackendType();

    /**
     * @return observable which will trigger on changes of the list of available
     * {@link BackendType} environments for the current region type
     */
    Observable<List<BackendType>> observeBackendTypes();

    /**
     * @return observable which will trigger on changes of the list of country
     * codes for the current region type and backend type
     */
    Observable<List<String>> observeCountries();

    List<String> getCountries();

    /**
     * @return observable which will trigger on changes of the list of
     * countries of the current region
     */
    Observable<List<String>> observeHubCountries();

    List<String> getHubCountries();

    String getRegionName();

    /**
     * Emits the environment for the current region and backend type whenever either changes.
     */
    Observable<BackendEnv> observeBackendEnv();

    /**
     * Recomputes the region from the current region type and backend type.
     */
    void resetRegion();
    /**
     * Returns persist country or fallback country code
     *
     * @param checkAutoLogin whether the persisted country is returned if there is one
     * @return country code
     */
    String getCurrentCountry(boolean checkAutoLogin);

    /**
     * Null when no user has this HC-ID or their country is not in the current country list.
     */
    @Nullable
    String getCountryForHcId(String hcId);

    /**
     * True only for AUTO combined with PRODUCTION, OPERATIONS or VALIDATION.
     */
    Boolean isProductionAuto();
}

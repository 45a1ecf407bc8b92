/*
 * Describes one region: its enum identity, display name, country list and a map from backend type
 * to environment. Environments added through addAll or addSetting are keyed by their own type, so
 * a later one replaces an earlier one of the same type. A lookup of a type with no entry returns
 * BackendEnv.OFF.
 */
package com.telvivel.welvirix.app.services.localization.settings;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.services.environment.BackendEnv;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class RegionSettings {

    /**
     * Each constant carries a readable English label; AUTO stands for automatic selection.
     */
    public enum Region2 {
        AUTO("Auto"),
        REU("Europe"),
        RGC("China"),
        RNA("North America"),
        RTC("Russia");

        private final String label;

        Region2(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    private final Region2 region;
    private String name;

    /**
     * A LinkedHashMap, so getKeys iterates in the order types were first added; replacing a value
     * does not move its key.
     */
    private HashMap<BackendType, BackendEnv> settings = new LinkedHashMap<>();

    private List<String> countries = new ArrayList<>();

    public RegionSettings(Region2 region, List<String> countries) {
        this.region = region;
        CollectionUtils.replaceContents(countries, this.countries);
    }

    public Region2 getRegion() {
        return region;
    }

    public List<String> getCountries() {
        return countries;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addAll(BackendEnv... environments) {
        for (BackendEnv environment : environments) {
            addSetting(environment);
        }
    }

    public void addSetting(BackendEnv env) {
        putSetting(env.getType(), env);
    }

    public void putSetting(BackendType key, BackendEnv value) {
        settings.put(key, value);
    }

    @NonNull
    public BackendEnv getSetting(BackendType key) {
        // Never null: missing types map to OFF, which hasSetting can tell apart from an explicit
        // OFF entry.
        return settings.containsKey(key) ? settings.get(key) : BackendEnv.OFF;
    }

    public boolean hasSetting(BackendType key) {
        return settings.containsKey(key);
    }

    public Set<BackendType> getKeys() {
        // This is the map's live key view, so removing a key through it also removes that setting.
        return settings.keySet();
    }
}

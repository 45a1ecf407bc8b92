/*
 * Holds one search request: a module class, a toast fragment class, a map of named parameters and
 * a weight that starts at 1. SearchQueries creates these, and QueryLevels later overwrites their
 * weights by position.
 */
package com.telvivel.welvirix.app.search;

import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.modules.fragment.ToastFragment;

import java.util.HashMap;
import java.util.Map;

public class SearchQuery {
	private Class<? extends AbstractModule> moduleClass;
	private Class<? extends ToastFragment> fragmentClass;
	/**
	 * Starts as an empty map so the no-argument and two-class constructors leave a usable map. The
	 * other constructors replace it with the caller's map, held by reference.
	 */
	private Map<String, Object> params = new HashMap<String, Object>();
    private float weight = 1;
	
	/**
	 * Leaves both classes null.
	 */
	public SearchQuery() {
	}
	
	public <T extends AbstractModule, S extends ToastFragment> SearchQuery(Class<T> moduleClass, Class<S> fragmentClass) {
		this.moduleClass = moduleClass;
		this.fragmentClass = fragmentClass;
	}
	
	public <T extends AbstractModule, S extends ToastFragment> SearchQuery(Class<T> moduleClass, Class<S> fragmentClass, Map<String, Object> params) {
		this.moduleClass = moduleClass;
		this.fragmentClass = fragmentClass;
		this.params = params;
	}
	
	public <T extends AbstractModule, S extends ToastFragment> SearchQuery(Class<T> moduleClass, Class<S> fragmentClass, Map<String, Object> params, float weight) {
		this.moduleClass = moduleClass;
		this.fragmentClass = fragmentClass;
		this.params = params;
        this.weight = weight;
	}

	public Class<? extends AbstractModule> getModuleClass() {
		return moduleClass;
	}
	
	public Class<? extends ToastFragment> getFragmentClass() {
		return fragmentClass;
	}
	
	public Map<String, Object> getParams() {
		return params;
	}

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}

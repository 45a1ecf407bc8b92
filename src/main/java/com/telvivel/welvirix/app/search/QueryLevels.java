/*
 * Groups search queries into numbered levels. Each level holds a fixed-size list of queries, and
 * the class tracks the highest level set so far. Weights can then be written onto a level's
 * queries by position.
 */
package com.telvivel.welvirix.app.search;

import android.util.SparseArray;

import java.util.Arrays;
import java.util.List;

public class QueryLevels {
    private SparseArray<List<SearchQuery>> queriesByLevel = new SparseArray<List<SearchQuery>>(3);
    private int maxLevel = 0;
	
	public List<SearchQuery> getQueries(int level) {
		return queriesByLevel.get(level);
	}
	
	public void setQueries(int level, SearchQuery... queries) {
        queriesByLevel.put(level, Arrays.asList(queries));
        maxLevel = Math.max(maxLevel, level);
	}
    
    /**
     * Pairs weights with queries by index and stops at the shorter of the two. For example, 3
     * queries and 2 weights leave the third query's weight unchanged. The level must have been set
     * before this is called.
     */
    public void applyWeights(int level, float... weights) {
        List<SearchQuery> queries = queriesByLevel.get(level);

        for(int index = 0; index < queries.size() && index < weights.length; index++) {
            queries.get(index).setWeight(weights[index]);
        }
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}

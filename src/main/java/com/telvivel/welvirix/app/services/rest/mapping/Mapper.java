package com.telvivel.welvirix.app.services.rest.mapping;

/**
 * Turns raw backend data into a model of type T, using S as context for the mapping.
 */
public interface Mapper<T, S> {

    /**
     * Map raw data with target
     *
     * @param input  the raw data to be mapped
     * @param target the object to help with mapping the raw data for e.g. the owner/parent etc of the data to be created
     * @return the parsed data
     */
    T map(Object input, S target);
}

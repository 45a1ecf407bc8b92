package com.telvivel.welvirix.app.services.rest.mapping;

/**
 * Maps the REST response to the corresponding domain model.
 *
 * @param <T> Target type of the mapping operation.
 * @param <S> Source type of the mapping operation.
 */
public interface ResponseMapper<T, S> {

    /**
     * Fill the domain model of the mapper in case of a response.
     *
     * @param input The source data of the response.
     * @return The mapped domain object.
     */
    T map(Object input, S arg);
}

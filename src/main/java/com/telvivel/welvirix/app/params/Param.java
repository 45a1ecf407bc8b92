package com.telvivel.welvirix.app.params;

/**
 * Interface used to wrap generic parameters
 */
public interface Param {
}

/*
 * Resolves a string from a file name and a list of parameters.
 */
package com.telvivel.welvirix.app.modules.homeappliance.adapters;

import java.util.List;

public interface StringResolver {
    String resolve(String fileName, List<String> parameters);
}

/*
 * Single-method contract that turns a placeholder and its parameters into a string.
 */
package com.telvivel.welvirix.app.modules.homeappliance.controladapter;

import java.util.List;

public interface StringResolver {
    String resolve(String placeholder, List<String> parameters);
}

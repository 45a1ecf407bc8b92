/*
 * Declares a final class with no members, holding no state.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot;

public final class CleaningRobotUtil {
}

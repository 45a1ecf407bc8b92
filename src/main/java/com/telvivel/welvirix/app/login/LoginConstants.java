/*
 * Declares a final class with no members or constants.
 */
package com.telvivel.welvirix.app.login;

public final class LoginConstants {
}

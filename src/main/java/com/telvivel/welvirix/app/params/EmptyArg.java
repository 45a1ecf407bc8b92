/*
 * A Param that carries no data; it declares no fields or methods.
 */
package com.telvivel.welvirix.app.params;

public class EmptyArg implements Param {

}

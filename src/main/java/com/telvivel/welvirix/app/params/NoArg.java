/*
 * A second Param type with no fields, separate from EmptyArg but just as empty.
 */
package com.telvivel.welvirix.app.params;

public class NoArg implements Param { }

/*
 * Declares an empty class with no members or behaviour.
 */
package com.telvivel.welvirix.app.utils.view

class ViewPlaceholder

package com.telvivel.welvirix.hcpservice

/**
 * Marks a class that tests mock. It carries no behaviour of its own: a build with the all-open
 * compiler plugin configured for it opens the marked classes so that mocking tools can subclass
 * them.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Mockable

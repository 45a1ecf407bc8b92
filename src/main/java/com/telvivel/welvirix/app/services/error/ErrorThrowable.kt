/*
 * Lets an Error be thrown, using its getMessageWithCode() text as the message.
 */
package com.telvivel.welvirix.app.services.error

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
class ErrorThrowable(val error: Error) : Throwable(error.getMessageWithCode()){
}

/*
 * Contract for sending a program, either from a data map or from a URL. Each send returns a
 * jdeferred Promise with a String done value, ServiceError failure and Float progress;
 * canSendProgram reports availability as an Observable.
 */
package com.telvivel.welvirix.app.modules.program;

import java.util.Map;

import org.jdeferred.Promise;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import rx.Observable;

public interface ProgramSender {

    Promise<String, ServiceError, Float> sendProgram(Map programData);

    Promise<String, ServiceError, Float> sendProgram(String programUrl);

    Map<String, Object> getValidOptions(Object programData);

    Observable<Boolean> canSendProgram();
}

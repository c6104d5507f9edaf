/*
 * Registers a listener for login failures and returns a ReturnType value.
 */
package com.mivarex.api.operations.exceptions;

public interface LoginFailuresInterceptor<ReturnType> {

	ReturnType catchLoginFailures(LoginFailuresListener listener);

}

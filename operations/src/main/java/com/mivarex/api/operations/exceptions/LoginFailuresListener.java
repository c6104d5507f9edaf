/*
 * Callbacks for four kinds of login outcome, one receiving a ChallengedResult.
 */
package com.mivarex.api.operations.exceptions;

public interface LoginFailuresListener {

	void onInvalidDetails();

	void onNotRegisteredForApplication();

	void onUserAlreadyRegistered();

	void onChallenged(ChallengedResult result);


}

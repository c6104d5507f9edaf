package com.mivarex.api.operations.exceptions;

/**
 * What a login challenge gives to LoginFailuresListener.onChallenged.
 */
public class ChallengedResult {
}

package com.beldeto.core.http.HttpApiException;

/**
 * The server could not be reached.
 */
public class NetworkUnavailableException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetworkUnavailableException(String message) {
		super(message);
	}
}

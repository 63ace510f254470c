package com.beldeto.core.http.HttpApiException;

/**
 * The server answered with an error status.
 */
public class HttpApiException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpApiException(String message) {
		super(message);
	}
}

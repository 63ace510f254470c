package com.beldeto.core.http.HttpApiException;

/**
 * The server's answer could not be parsed.
 */
public class HttpParseException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpParseException(String message) {
		super(message);
	}
}

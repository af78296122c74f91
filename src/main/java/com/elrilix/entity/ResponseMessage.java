package com.elrilix.entity;

/**
 * The server's answer: an error code ("0000" is success), its message and, for E4444, the
 * address that the notice opens.
 */
public class ResponseMessage {

	/**
	 * Filled by Gson by field name, so these names must match the JSON keys, spelling included.
	 */
	private String errorCode;
	private String message;
	private String redictURL;

	public String getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}

	public String getRedictURL() {
		return redictURL;
	}
}

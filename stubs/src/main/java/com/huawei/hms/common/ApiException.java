package com.huawei.hms.common;

/** Stand-in for Huawei HMS Core's ApiException: a failed HMS call, with its reason. */
public class ApiException extends Exception {

	public ApiException(String message) {
		super(message);
	}
}

/*
 * Checked exception that carries only a message string to its caller.
 */
package com.hk.calnovan.exception;

/**
 * 网络失败
 */
public class NetWorkException extends Exception {

	public NetWorkException(String msg) {
		super(msg);
	}

}

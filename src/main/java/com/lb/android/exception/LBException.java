/*
 * Checked exception that carries only a message, with no wrapped cause.
 */
package com.lb.android.exception;

/**
 * 网络请求等业务异常，getMessage() 即给用户看的错误提示
 */
public class LBException extends Exception {

	private static final long serialVersionUID = 1L;

	public LBException(String msg) {
		super(msg);
	}
}

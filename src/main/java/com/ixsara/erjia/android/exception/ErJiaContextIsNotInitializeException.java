/*
 * Unchecked exception type that offers the four standard RuntimeException constructors, so callers
 * need not declare it.
 */
package com.ixsara.erjia.android.exception;

/**
 * 当ErJia上下文未初始化时抛出此异常.
 */
public class ErJiaContextIsNotInitializeException extends RuntimeException {

	private static final long serialVersionUID = 812944862454852709L;

	/**
	 * Leaves both the message and the cause null.
	 */
	public ErJiaContextIsNotInitializeException() {
	}

	public ErJiaContextIsNotInitializeException(String detailMessage) {
		super(detailMessage);
	}

	public ErJiaContextIsNotInitializeException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ErJiaContextIsNotInitializeException(Throwable throwable) {
		super(throwable);
	}

}

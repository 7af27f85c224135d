/*
 * Unchecked IllegalArgumentException subtype; catch blocks for IllegalArgumentException catch it
 * as well.
 */
package com.solmero.lender.common;

public class NumberEmptyException extends IllegalArgumentException {

	private static final long serialVersionUID = -331088133476306529L;
	
	public NumberEmptyException() {
	}
	
	public NumberEmptyException(String detailMessage) {
		super(detailMessage);
	}
}

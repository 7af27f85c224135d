/*
 * Unchecked exception thrown by ThemeUtils when a requested theme attribute does not resolve.
 */
package com.solmero.widget.immersive;

public class AttributeNotFoundException extends RuntimeException {
	
	public AttributeNotFoundException(String message) {
		super(message);
	}
	
}

package com.solmero.lender.router;

public class UriNotFoundException extends RuntimeException {
	public UriNotFoundException(String uri) {
		super(String.format("The %1$s not found.", uri));
	}
}

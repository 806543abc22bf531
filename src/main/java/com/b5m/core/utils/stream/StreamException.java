/*
 * An IOException subtype that carries a message describing a stream failure.
 */
package com.b5m.core.utils.stream;

import java.io.IOException;

/**
 * Defines stream exception.
 */
public class StreamException extends IOException {

	public StreamException(String error) {
		super(error);
	}

}

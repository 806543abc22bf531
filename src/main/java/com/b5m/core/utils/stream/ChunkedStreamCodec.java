/*
 * Template for block-wise stream transforms. transform wraps the input in a PushbackInputStream
 * and calls onStart, then loops. Each pass asks readInputSize for a segment length, splits it into
 * writeBlock calls of at most getBlockSize bytes, and calls onBlockEnd after the segment. The loop
 * ends only when a StopStreamException escapes, which triggers onStop; any other IOException
 * propagates without onStop.
 */
package com.b5m.core.utils.stream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Defines shared functionality for encode or decode chunked stream.
 */
public abstract class ChunkedStreamCodec {

	/**
	 * Reads one byte at a time into buffer from offset on. It returns -1 only when nothing was
	 * read before end of stream, and otherwise the count, e.g. 2 when only 2 of 5 bytes remained.
	 */
	protected int readBlock(InputStream input, byte[] buffer, int offset,
							int bufferSize) throws IOException {
		int read = 0;
		int tmp;
		while (read < bufferSize) {
			tmp = input.read();
			if (tmp == -1) {
				if (read == 0) {
					return -1;
				} else {
					return read;
				}
			}

			buffer[offset + read] = (byte) tmp;
			read++;
		}

		return bufferSize;
	}

	/**
	 * The default ignores both streams and returns getInputSize.
	 */
	protected int readInputSize(PushbackInputStream input, OutputStream output) throws IOException {
		return getInputSize();
	}

	public void transform(InputStream input, OutputStream output) throws IOException {
		PushbackInputStream in = new PushbackInputStream(input);
		this.onStart(in, output);
		try {
			int processed = 0;
			while (true) {
				int i = readInputSize(in, output);
				int p;
				// With block 3 and size 7, this loop writes 3 and 3, then the else branch below
				// writes 7 − 6 = 1. With size 6, it writes 3 here, and the branch below writes the
				// exact remaining 3.
				for (p = 0; (p + getBlockSize()) < i; p += getBlockSize()) {
					writeBlock(in, output, getBlockSize());
					processed += getBlockSize();
				}

				if ((p + getBlockSize()) == i) {
					writeBlock(in, output, getBlockSize());
					processed += getBlockSize();
				} else {
					writeBlock(in, output, i - p);
					processed += i - p;
				}

				onBlockEnd(in, output);
			}
		} catch (StopStreamException e) {
			e.printStackTrace();
			onStop(in, output);
		}
	}

	protected void onStart(PushbackInputStream input,
						   OutputStream output) throws IOException {

	}


	/**
	 * The default throws StopStreamException, so a codec that doesn't override this stops at its
	 * first block.
	 */
	protected void writeBlock(PushbackInputStream input, OutputStream output, int blockSize) throws IOException {
		throw new StopStreamException();
	}

	protected abstract int getBlockSize();

	protected abstract int getInputSize();

	protected void onStop(PushbackInputStream input, OutputStream output) throws IOException {
	}


	protected void onBlockEnd(PushbackInputStream i, OutputStream o) throws IOException {
	}

	public byte[] transformString(String input) throws IOException {
		byte[] bytes = new byte[input.length()];
		// This deprecated overload copies only the low eight bits of each char into the byte
		// array.
		input.getBytes(0, input.length(), bytes, 0);
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		transform(bais, baos);
		return baos.toByteArray();
	}
}

package com.b5m.core.utils.stream;

import java.io.IOException;

/**
 * raise an exception when need to stop the stream.
 *
 */
public class StopStreamException extends IOException {
}

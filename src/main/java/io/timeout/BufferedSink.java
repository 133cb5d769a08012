/*
 * Declares a buffered byte sink that also serves as an NIO writable channel. buffer exposes its
 * Buffer, and every write method except writeAll returns the sink so that calls can chain.
 */
package io.timeout;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    io.timeout.Buffer buffer();

    io.timeout.BufferedSink emit();

    void flush() throws IOException;

    long writeAll(io.timeout.Source source);

    io.timeout.BufferedSink write(byte[] source);

    io.timeout.BufferedSink writeUtf8(String string);

    io.timeout.BufferedSink writeByte(int b);

    io.timeout.BufferedSink writeShort(int s);

    io.timeout.BufferedSink writeInt(int i);

    io.timeout.BufferedSink writeDecimalLong(long v);
}

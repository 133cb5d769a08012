/*
 * Declares a buffered byte source that also serves as an NIO readable channel. It reads bytes,
 * numbers, UTF-8 text and byte strings, and also searches and selects; buffer is marked
 * deprecated.
 */
package io.timeout;

import java.nio.channels.ReadableByteChannel;

public interface BufferedSource extends Source, ReadableByteChannel {
    @Deprecated
    io.timeout.Buffer buffer();

    boolean exhausted();

    void skip(long byteCount);

    String readUtf8();

    short readShort();

    int readInt();

    long readDecimalLong();

    ByteString readByteString(long byteCount);

    byte[] readByteArray();

    long indexOf(ByteString bytes);

    int select(io.timeout.Options options);

    void require(long byteCount);

    boolean request(long byteCount);

    byte readByte();
}

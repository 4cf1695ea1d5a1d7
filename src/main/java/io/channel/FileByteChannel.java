/*
 * Wraps an open FileChannel so callers can read, write, query position and close through one
 * object, with every operation passed straight to that channel.
 */
package io.channel;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.Channel;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

/**
 * Extended channel for reading or writing bytes
 */
public class FileByteChannel implements ByteChannel, Channel, Closeable, ReadableByteChannel, WritableByteChannel
{

    public String path;

    /**
     * Set only by the caller and never compared with the file or updated when writing.
     */
    public long size;

    public FileChannel channel;

    /**
     * Only stores references; callers must still handle the declared FileNotFoundException.
     */
    public FileByteChannel(FileChannel channel, String path, long size) throws FileNotFoundException
    {
        this.channel = channel;
        this.path = path;
        this.size = size;
    }

    public long getPosition() throws IOException
    {
        return this.channel.position();
    }

    @Override
    public void close() throws IOException
    {
        // Closes the wrapped channel too, so it must not be reused elsewhere afterwards.
        this.channel.close();
    }

    @Override
    public boolean isOpen()
    {
        return this.channel.isOpen();
    }

    /**
     * Returns -1 at end of file; read and write share one channel position.
     */
    @Override
    public int read(ByteBuffer byteBuffer) throws IOException
    {
        return channel.read(byteBuffer);
    }

    @Override
    public int write(ByteBuffer byteBuffer) throws IOException
    {
        return channel.write(byteBuffer);
    }
}

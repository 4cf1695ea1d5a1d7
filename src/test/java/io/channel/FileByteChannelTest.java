/*
 * Checks FileByteChannel over a read-write temp file. Writing 11 bytes moves getPosition to 11.
 * Moving the wrapped channel to 6 makes read return "world" and then -1 at the end. close ends
 * isOpen while the file keeps its 11 bytes.
 */
package io.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FileByteChannelTest {

    @Test
    public void readsWritesAndClosesThroughTheFileChannel() throws Exception {
        File file = File.createTempFile("channel", ".bin");
        file.deleteOnExit();
        FileByteChannel channel = new FileByteChannel(new RandomAccessFile(file, "rw").getChannel(), file.getPath(), 0);

        assertEquals(11, channel.write(ByteBuffer.wrap("hello world".getBytes(StandardCharsets.UTF_8))));
        assertEquals(11, channel.getPosition());

        // The position is set on the public channel field directly, and read follows it, so both
        // share one file position.
        channel.channel.position(6);
        ByteBuffer buffer = ByteBuffer.allocate(16);
        assertEquals(5, channel.read(buffer));
        assertEquals("world", new String(buffer.array(), 0, buffer.position(), StandardCharsets.UTF_8));
        assertEquals(-1, channel.read(buffer));

        assertTrue(channel.isOpen());
        channel.close();
        assertFalse(channel.isOpen());
        assertEquals(11, file.length());
    }
}

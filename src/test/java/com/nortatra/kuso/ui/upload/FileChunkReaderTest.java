/*
 * Writes 2 MiB plus 12345 bytes from a Random seeded with 7, so every run uses the same data, then
 * reads the file back through FileChunkReader.readChunk in 1 MiB steps. The chunks come back as
 * 1048576, 1048576 and 12345 bytes, three in all. The next offset, at the end of the file, gives
 * null.
 */
package com.nortatra.kuso.ui.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The chunked upload reads its file in 1 MiB pieces: together they are the whole file. */
public class FileChunkReaderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void chunksJoinToTheFileAndEndWithNull() throws Exception {
        byte[] data = new byte[1048576 * 2 + 12345];
        new Random(7).nextBytes(data);
        File file = tmp.newFile("video.mp4");
        Files.write(file.toPath(), data);

        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        long offset = 0;
        byte[] chunk;
        int count = 0;
        // The offset moves by the length actually returned, so the short last chunk ends the file
        // exactly.
        while ((chunk = FileChunkReader.readChunk(offset, file, 1048576)) != null) {
            joined.write(chunk);
            offset += chunk.length;
            count++;
        }
        assertEquals(3, count);
        assertArrayEquals(data, joined.toByteArray());
        // A file that does not exist gives null rather than an exception.
        assertNull(FileChunkReader.readChunk(0, new File(tmp.getRoot(), "missing.mp4"), 16));
    }
}

/*
 * Reads one chunk of a file at a byte offset with RandomAccessFile and returns no more than the
 * requested number of bytes.
 */
package com.nortatra.kuso.ui.upload;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileChunkReader {

    /**
     * 从大文件中读取分片
     *
     * @param offset 开始位置
     * @param file   要读取的文件
     * @param size   单片大小
     */
    public static byte[] readChunk(long offset, File file, int size) {
        byte[] buffer = new byte[size];
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            raf.seek(offset);
            int result = raf.read(buffer);
            // read returns -1 when the offset is at or past the end of the file; that case and any
            // IOException give null.
            if (result == -1) {
                return null;
            } else if (result != size) {
                byte[] _result = new byte[result];
                System.arraycopy(buffer, 0, _result, 0, result);
                return _result;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {

                }
            }
        }
        return buffer;
    }

}

/*
 * Reads a string stored as a trailer at the end of a file. readTrailerString seeks to the marker,
 * checks it with matchesMagic, reads the length with readShortLE, then seeks back over that many
 * bytes. It returns the string, an empty string when the marker or a positive length is absent,
 * and null when any read or seek fails.
 */
package app.trailer;

import java.io.DataInput;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 读取文件末尾附加的字符串：
 * 文件结尾为魔数，魔数前 2 字节为小端序的字符串长度，再之前是 UTF-8 字符串内容。
 */
public class TrailerStringReader {
    // 魔数
    final static byte[] magic = {'l','t','l','o','v','e','z','h'};

    public static String readTrailerString(File file) {
        String result = null;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            // A file shorter than the marker gives a negative position, so seek throws IOException
            // and the method returns null.
            long fileLength = raf.length();
            // 读取最后 magic.length 个字节
            byte[] lastBytes = new byte[magic.length];
            long magicPos = fileLength - magic.length;
            raf.seek(magicPos);
            raf.readFully(lastBytes);
            if (matchesMagic(lastBytes)) {
                // 魔数校验通过，读取魔数前的 2 字节获取字符串长度
                long lengthPos = magicPos - 2;
                raf.seek(lengthPos);
                // A length of 0x8000 or more reads as a negative short and, like 0, takes the
                // empty-string branch, so the usable lengths are 1 to 32767.
                short stringLength = readShortLE(raf);
                if (stringLength > 0) {
                    // 读取字符串内容
                    long stringPos = lengthPos - stringLength;
                    // Example: a 100-byte file with length 10 has its marker at 92, its length at
                    // 90 and its string at bytes 80 to 89. A length larger than the bytes before
                    // the length field makes this position negative, and the method returns null.
                    raf.seek(stringPos);
                    byte[] stringBytes = new byte[stringLength];
                    raf.readFully(stringBytes);
                    result = new String(stringBytes, "UTF-8");
                } else {
                    // 字符串长度不合理
                    return "";
                }
            } else {
                // 魔数校验不通过
                return "";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on the early empty-string returns as well, so the file is closed on every path.
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    // 辅助方法：从DataInput中读取小端字节序的 short
    private static short readShortLE(DataInput input) throws IOException {
        byte[] bytes = new byte[2];
        input.readFully(bytes);
        // Example: the bytes 0x0A 0x00 give 10.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    // 辅助方法：比较字节数组顺序匹配魔数
    private static boolean matchesMagic(byte[] lastBytes) {
        if (lastBytes.length != magic.length) {
            return false;
        }
        // Compares byte by byte and returns false at the first mismatch.
        for (int i = 0; i < magic.length; i++) {
            if (lastBytes[i] != magic[i]) {
                return false;
            }
        }
        return true;
    }
}

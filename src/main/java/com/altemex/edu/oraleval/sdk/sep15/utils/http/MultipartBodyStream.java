/*
 * Presents a multipart/form-data request body as a single InputStream by reading three segments in
 * turn: a prebuilt header holding the text and mode fields plus the voice part's headers, then the
 * caller's voice stream, then a prebuilt closing delimiter. The constructor renders the header and
 * footer to byte arrays once. read(byte[],int,int) picks the segment from the running byte count
 * and from whether the voice stream is still open, and the other read overloads, available and
 * close all go through that same state.
 */
package com.altemex.edu.oraleval.sdk.sep15.utils.http;

import com.altemex.edu.oraleval.sdk.sep15.utils.SdkUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * multipart/form-data 格式化的IO流
 * <xmp>
 * --[boundary]
 * Content-Disposition: form-data; name="text"
 *
 * [text]
 * --[boundary]
 * Content-Disposition: form-data; name="mode"
 *
 * [mode]
 * --[boundary]
 * Content-Disposition: form-data; name="voice"; filename="opus.bin"
 * Content-Type: application/octet-stream
 *
 * [voice-bytes]
 * --[boundary]--
 * </xmp>
 */
public class MultipartBodyStream extends InputStream  {
    static final String TAG = "HttpBody";

    private final String boundary;
    private final String boundaryLine;
    /**
     * Set to null once it reports end of data or the body is closed; that null is what moves later
     * reads on to the footer, and a null passed to the constructor means the body has no voice
     * bytes.
     */
    private InputStream voiceStream;
    private final ByteArrayInputStream headerStream;
    private final ByteArrayInputStream footerStream;

    /**
     * Measured in encoded bytes, not characters, because bytesRead is compared against it to
     * decide when the header is used up.
     */
    private final long headerLength;
    private final long footerLength;
    /**
     * Counts bytes returned from all segments together, so it passes headerLength exactly when the
     * last header byte has been read.
     */
    private long bytesRead;
    private long voiceBytesRead = 0;


    /**
     * 创建一个body包装对象
     * @param boundary multipart参数间隔符
     * @param text 文本正文
     * @param mode mode部分的值
     * @param voiceStream Opus BIN流
     */
    public MultipartBodyStream(String boundary, String text, String mode, InputStream voiceStream) {
        this.voiceStream = voiceStream;
        this.boundary = boundary;
        // The delimiter starts with CRLF, so it also ends the value before it; the first one gives
        // the body a leading CRLF before the first "--boundary".
        this.boundaryLine = CRLF + "--" + this.boundary + CRLF;

        StringBuilder sb = new StringBuilder();
        appendTextPart(sb, "text", text);//text部分
        appendTextPart(sb, "mode", mode);//mode部分
        // After the voice part's blank line the raw voice bytes follow directly, streamed from
        // voiceStream rather than stored here.
        sb.append(boundaryLine);
        sb.append("Content-Disposition: form-data; name=\"voice\"; filename=\"opus.bin\"").append(CRLF)
                .append("Content-Type: application/octet-stream")
                .append(CRLF)
                .append(CRLF)
        ;

        // getBytes() uses the platform default charset, so a text with non-ASCII characters yields
        // more header bytes than characters, and headerLength counts those bytes.
        byte[] headerBytes = sb.toString().getBytes();
        headerLength = headerBytes.length;//HTTP请求体头的长度
        headerStream = new ByteArrayInputStream(headerBytes);//出入流头

        // The closing delimiter adds "--" after the boundary and also supplies the CRLF that ends
        // the voice bytes.
        byte[] footerBytes = (CRLF + "--" + this.boundary + "--" + CRLF).getBytes();
        footerStream = new ByteArrayInputStream(footerBytes);//输入流尾
        footerLength = footerBytes.length;//HTTP请求体尾长度

        bytesRead = 0;
    }

    /**
     * Leaves the value without a trailing CRLF because the next boundaryLine begins with one.
     */
    private void appendTextPart(StringBuilder sb, String key, String value) {
        sb.append(boundaryLine);
        sb.append("Content-Disposition: form-data; name=\"")
                .append(key).append("\"")
                .append(CRLF)
                .append(CRLF)
                .append(value);
    }

    /**
     * 流数据缓冲区大小
     * @return 获取流数据缓冲区大小
     * @throws IOException
     */
    public int available() throws IOException {
        // Reports only what the current segment has, so while the header lasts the voice and
        // footer sizes are not added.
        if (bytesRead < headerLength) {
            return headerStream.available();
        }
        if(null != voiceStream) {
            return voiceStream.available();
        }
        // Once the total read is past header, voice and footer combined, nothing remains to
        // report.
        if (bytesRead > headerLength + voiceBytesRead + footerLength) {
            return 0;
        }
        return footerStream.available();
    }

    /**
     * 读一个字节
     * @return 读到的字节
     * @throws IOException
     */
    public int read() throws IOException {
        byte[] b = new byte[1];
        int rs = this.read(b, 0, 1);
        if (rs == 1) {
            // Masks to 0..255 so a data byte of 0xFF is not mistaken for the -1 end-of-stream
            // value.
            return b[0] & 0xFF;
        }
        return rs;
    }

    /**
     * 读字节流数据
     * @param b 字节缓冲区
     * @return 读取的字节数
     * @throws IOException
     */
    public int read(byte[] b) throws IOException {
        return this.read(b, 0, b.length);
    }

    /**
     * 读字节流数据
     * @param b 字节缓冲区
     * @param offset 偏移
     * @param length 读取字节的长度
     * @return 读取的字节数
     * @throws IOException
     */
    public int read(byte[] b, int offset, int length) throws IOException {
        int read = 0;
        // Reads from one segment per call, so a call can return fewer bytes than requested even
        // when later segments still hold data.
        if (bytesRead < headerLength) {
            read = headerStream.read(b, offset, length);
            SdkUtils.Log.debug(TAG, "read " + read + '@' + length + " before voice");
        }
        else if (null != voiceStream){
            read = voiceStream.read(b, offset, length);
            // A result of 0 is treated like end of stream: the voice stream is closed and the same
            // call goes on to the footer.
            if (read <= 0 ) {
                voiceStream.close();
                voiceStream = null;
                read = footerStream.read(b, offset, length);
                SdkUtils.Log.debug(TAG, "read " + read + "@" + length + " after voice");
            }
            else {
                SdkUtils.Log.debug(TAG, "read " + read + '@' + length + " in voice");
                voiceBytesRead += read;
            }
        }
        else {
            read = footerStream.read(b, offset, length);
            SdkUtils.Log.debug(TAG, "read " + read + "@" + length + " after voice");
        }

        // A -1 end marker is not added to the count, so bytesRead stays the real number of bytes
        // delivered.
        if (read > 0) {
            bytesRead += read;
        }
        return read;
    }

    /**
     * 跳过流数据
     * @param n 跳过字节数
     * @return 跳过字节数
     * @throws IOException
     */
    public long skip(long n) throws IOException {
        // Skipping is refused because it would bypass the byte count that selects the segment.
        throw new IOException("not supported skip");
    }

    /**
     * 标记
     * @param readlimit
     */
    public synchronized void mark(int readlimit) {
    }

    /**
     * 重置流
     * @throws IOException
     */
    public synchronized void reset() throws IOException {
        throw new IOException("not supported reset");
    }

    /**
     * Indicates whether mark/reset is support.
     * @return Always false;
     */
    public boolean markSupported() {
        // Consistent with mark doing nothing and reset throwing.
        return false;
    }

    /**
     * 关闭流
     * @throws IOException
     */
    public void close() throws IOException {
        // Only the voice stream is released; the header and footer are in-memory arrays, and a
        // later read still returns any header left and then the footer.
        if (null != voiceStream) {
            voiceStream.close();
            voiceStream = null;
        }
    }

    /**
     * Static initialisation runs before any constructor, so this CRLF is ready even though it is
     * declared after the code that uses it.
     */
    static final String CRLF = new String(new byte[]{(byte) '\r', (byte) '\n'});

}

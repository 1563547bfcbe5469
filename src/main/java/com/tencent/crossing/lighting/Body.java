/*
 * Wraps a payload as an input stream plus its declared content type and length, with an
 * InputStreamWrapper over the same stream created up front. Callers read it whole through
 * asByteArray or asString, or take the stream or wrapper directly. Finally they call release to
 * close the stream and dispose any attached native pointer.
 */
package com.tencent.crossing.lighting;

import com.tencent.crossing.wrapper.InputStreamWrapper;
import com.tencent.crossing.wrapper.NativeStrongPointer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class Body {
    public static final String MIME_JSON = "application/json";
    private static final String TAG = "Body";
    private InputStream inputStream;
    String contentType;
    int contentLength;

    private InputStreamWrapper inputStreamWrapper;

    public Body(InputStream inputStream, String contentType, int contentLength) {
        this.inputStream = inputStream;
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.inputStreamWrapper = new InputStreamWrapper(inputStream);
    }


    /**
     * The length is the encoded byte count, not the character count: in UTF-8, {"a":"é"} has 9
     * characters but 10 bytes. getBytes uses the platform default charset.
     */
    public static Body createJsonBody(String jsonStr) {
        byte[] buf = jsonStr.getBytes();
        ByteArrayInputStream in = new ByteArrayInputStream(buf);
        return new Body(in, Body.MIME_JSON, buf.length);
    }

    /**
     * Reads from the stream's current position to its end in 16 KB chunks, and neither resets nor
     * closes it, so a later call to this or asString sees only what was left.
     */
    public byte[] asByteArray() throws IOException {

        final ByteArrayOutputStream baops = new ByteArrayOutputStream();

        final int bufSize = 16384;
        final byte buf[] = new byte[bufSize];

        for (int n; (n = inputStream.read(buf, 0, bufSize)) != -1; ) {
            baops.write(buf, 0, n);
        }

        return baops.toByteArray();
    }

    /**
     * Reads the same way as asByteArray but in 8 KB chunks, and decodes as UTF-8 regardless of
     * contentType.
     */
    public String asString() throws IOException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                byteOut.write(buffer, 0, len);
            }
            byteOut.flush();
        } finally {
            byteOut.close();
        }
        byte[] byteArr = byteOut.toByteArray();
        String charSetName = "UTF-8";
        Charset charSet = Charset.forName(charSetName);
        return new String(byteArr, charSet);
    }

    public int getContentLength() {
        return contentLength;
    }

    public String getContentType() {
        return contentType;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public InputStreamWrapper getInputStreamWrapper() {
        return inputStreamWrapper;
    }

    NativeStrongPointer nativeBody;

    public void release() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        if (nativeBody != null) {
            nativeBody.dispose();
        }
    }

    /**
     * Calls asString, so printing a body reads its stream; a read failure prints null for the
     * content.
     */
    @Override
    public String toString() {
        String str = null;
        try {
            str = asString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Body{" +
                "inputStream=" + str +
                ", contentType='" + contentType + '\'' +
                ", contentLength=" + contentLength +
                '}';
    }
}

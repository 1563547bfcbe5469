/*
 * Parsing a response into a COS result copies its HTTP status code and its etag header value,
 * quotes included. When the etag header is absent, eTag stays null.
 */
package cos.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.qcloud.core.http.HttpResponse;

import org.junit.Test;

import java.util.Collections;

public class CosResultsTest {

    @Test
    public void resultsTakeStatusAndETagFromTheResponse() throws Exception {
        PutObjectResult put = new PutObjectResult();
        put.parseResponse(new HttpResponse(200, Collections.singletonMap("etag", "\"9a0364b9\"")));
        assertEquals(200, put.httpCode);
        assertEquals("\"9a0364b9\"", put.eTag);

        UploadPartResult part = new UploadPartResult();
        part.parseResponse(new HttpResponse(204, Collections.emptyMap()));
        assertEquals(204, part.httpCode);
        assertNull(part.eTag);
    }
}

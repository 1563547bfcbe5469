/*
 * Stand-in for the Tencent Cloud COS SDK (the maker's object storage SDK, which cannot be had here). It uploads
 * for real: PutObjectRequest is sent by HTTP PUT to https://<bucket>.cos.<region>.myqcloud.com/<key> with the
 * temporary credentials (Authorization carries the secret id, x-cos-security-token the session token).
 */
package cosupload;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.qcloud.core.http.HttpResponse;

/** A COS result (the SDK's CosXmlResult): HTTP status and the object's access URL. */
public class CosResult {
    public int httpCode;
    public String accessUrl;
    public String eTag;

    /** Reads the result from the response: here its HTTP status. */
    public void parseResponse(HttpResponse response) throws CosXmlServiceException, CosXmlClientException {
        httpCode = response.code();
    }
}

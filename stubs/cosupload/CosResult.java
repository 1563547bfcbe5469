/*
 * Stand-in for the Tencent Cloud COS SDK (the maker's object storage SDK, which cannot be had here). It uploads
 * for real: PutObjectRequest is sent by HTTP PUT to https://<bucket>.cos.<region>.myqcloud.com/<key> with the
 * temporary credentials (Authorization carries the secret id, x-cos-security-token the session token).
 */
package cosupload;

/** A COS result (the SDK's CosXmlResult): HTTP status and the object's access URL. */
public class CosResult {
    public int httpCode;
    public String accessUrl;
    public String eTag;
}

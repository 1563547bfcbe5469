/*
 * Holds one upload's bucket, key, upload id, ETag and location.
 */
package oss.multipart;

public class UploadRecord {
    public String bucket;
    public String key;
    public String uploadId;
    public String eTag;
    public String location;
}

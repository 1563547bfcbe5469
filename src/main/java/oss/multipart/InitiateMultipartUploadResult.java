/*
 * Holds the bucket, key and upload id returned when a multipart upload starts; toString prints
 * each on its own labeled line.
 */
package oss.multipart;

public class InitiateMultipartUploadResult {
    public String bucket;
    public String key;
    public String uploadId;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{InitiateMultipartUpload:\n");
        builder.append("Bucket:").append(this.bucket).append("\n");
        builder.append("Key:").append(this.key).append("\n");
        builder.append("UploadId:").append(this.uploadId).append("\n");
        builder.append("}");

        return builder.toString();
    }
}

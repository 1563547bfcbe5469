/*
 * Holds the fields reported when a multipart upload is completed, and toString prints each one on
 * its own labeled line.
 */
package oss.multipart;

public class CompleteMultipartUploadResult {
    public String location;
    public String bucket;
    public String key;
    public String eTag;

    @Override
    public String toString() {
        // Null fields appear as the text null after their labels.
        StringBuilder builder = new StringBuilder();

        builder.append("{CompleteMultipartUploadResult:\n");
        builder.append("Location:").append(this.location).append("\n");
        builder.append("Bucket:").append(this.bucket).append("\n");
        builder.append("Key:").append(this.key).append("\n");
        builder.append("ETag:").append(this.eTag).append("\n");
        builder.append("}");

        return builder.toString();
    }
}

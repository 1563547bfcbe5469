/*
 * Lists uploaded parts as pairs of part number and ETag.
 */
package oss.multipart;

import java.util.List;

public class PartList{
    public List<Part> parts;
    public static class Part {
        public int partNumber;
        public String eTag;
    }
}

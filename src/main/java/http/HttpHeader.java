/*
 * Holds one header's name and value, both fixed at construction; toString joins them as "name:
 * value".
 */
package http;

/**
 * One HTTP header: a name and its value.
 */
public class HttpHeader {
    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}

/*
 * One name/value pair of a query string; encode escapes both parts in the given charset, and
 * toString joins them raw.
 */
package requestmodel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * One query parameter of a request URL.
 */
public class UrlParam {
    public final String name;
    public final String value;

    public UrlParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String encode(String charset) throws UnsupportedEncodingException {
        // For example, name "q" and value "a b" in UTF-8 give "q=a+b".
        return URLEncoder.encode(name, charset) + "=" + URLEncoder.encode(value, charset);
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}

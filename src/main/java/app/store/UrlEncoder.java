/*
 * Builds an application/x-www-form-urlencoded query string from a map by encoding each key and
 * value and joining the pairs with "&". Pair order follows HashMap iteration, so it is not
 * guaranteed to match insertion order.
 */
package app.store;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Build url query
 */
public class UrlEncoder {

    /**
     * 设置请求参数，生成URL参数串
     */
    public static String buildQuery(HashMap<String, String> params, String charset) {
        StringBuilder sb = new StringBuilder();
        Set<String> keys = params.keySet();
        for (Iterator<String> i = keys.iterator(); i.hasNext(); ) {
            String key = i.next();
            String value = params.get(key);
            key = encode(key, charset);
            // A null value becomes an empty value, so {"k": null} yields "k=".
            value = value == null ? "" : encode(value, charset);
            // An ampersand goes only between pairs; for example {"a b":"x&y"} with UTF-8 gives
            // "a+b=x%26y".
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key).append("=").append(value);
        }
        return sb.toString();
    }

    public static String encode(String value, String charset) {
        try {
            // A null charset falls back to ISO-8859-1, and an unknown charset name becomes an
            // IllegalArgumentException.
            return URLEncoder.encode(value, charset == null ? "ISO-8859-1" : charset);
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalArgumentException(ex);
        }
    }
}

/*
 * String-to-string map that keeps entries in insertion order.
 */
package com.lb.android.http.request;

import java.util.LinkedHashMap;

public class RequestMap extends LinkedHashMap<String, String> {
    private static final long serialVersionUID = 1L;
}

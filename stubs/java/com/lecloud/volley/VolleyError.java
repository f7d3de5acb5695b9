// Stand-in for the LeCloud SDK's (bundled volley) request error type.
package com.lecloud.volley;

public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }
}

// Stand-in for the LeCloud SDK's (bundled volley) request queue: a type only; the app never uses it.
package com.lecloud.volley;

public class RequestQueue {
}

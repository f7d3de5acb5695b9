// Stand-in for the LeCloud SDK's live status callback.
package com.lecloud.entity;

import com.lecloud.volley.VolleyError;

public interface LiveStatusCallback {

    void onSuccess(LiveStatus status);

    void onFail(VolleyError error);
}

// Stand-in for the LeCloud SDK's LiveStatus: the state of an action live, as text.
package com.lecloud.entity;

public class LiveStatus {

    private final String status;

    public LiveStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "LiveStatus{" + status + "}";
    }
}

/*
 * Holds an event name and its params as two strings; params is kept as one string rather than a
 * parsed structure.
 */
package com.pribero.aidiaoke.model.web;

/**
 * H5 触发的事件。
 */
public class TriggerEventEntity {
    private String event;
    private String params;

    public TriggerEventEntity() {
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}

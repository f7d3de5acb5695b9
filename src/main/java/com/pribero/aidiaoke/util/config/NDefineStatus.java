package com.pribero.aidiaoke.util.config;

import com.pribero.aidiaoke.model.web.NdefineEntity;

/**
 * Builds the payload of the "webEvent" notification.
 * status: 0 login success, 1 trigger an event, 2 address, 3 H5 callback, 4 pay ("succ"/"err").
 */
public class NDefineStatus {

    /**
     * Returns a new entity each call; message and params are stored as given, null included.
     */
    public static NdefineEntity setNdefineEntity(int status, String message, String params) {
        NdefineEntity entity = new NdefineEntity();
        entity.setStatus(status);
        entity.setMessage(message);
        entity.setParams(params);
        return entity;
    }
}

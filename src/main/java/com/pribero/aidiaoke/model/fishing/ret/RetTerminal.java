/*
 * Holds a terminal response that pairs the ports shown for booking with the latest dock
 * conditions; each field starts null.
 */
package com.pribero.aidiaoke.model.fishing.ret;

import com.pribero.aidiaoke.model.fishing.PortEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class RetTerminal implements Serializable{
    private ArrayList<PortEntity> port;//   预约最佳鱼情
    private RetDockEntity dock;//    码头最新钓况

    /**
     * Returns the stored ArrayList itself, so changes made by the caller show up in this object.
     */
    public ArrayList<PortEntity> getPort() {
        return port;
    }

    public void setPort(ArrayList<PortEntity> port) {
        this.port = port;
    }


    public RetDockEntity getDock() {
        return dock;
    }

    public void setDock(RetDockEntity dock) {
        this.dock = dock;
    }
}

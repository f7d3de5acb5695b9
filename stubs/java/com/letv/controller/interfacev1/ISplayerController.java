// Stand-in for the LeCloud SDK's player controller interface: screen mode 2000 portrait, 2001
// landscape / full screen.
package com.letv.controller.interfacev1;

public interface ISplayerController {

    void setScreenResolution(int resolution);
}

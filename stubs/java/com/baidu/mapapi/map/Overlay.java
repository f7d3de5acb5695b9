// Stand-in for the Baidu map SDK's Overlay: an item added to the map (nothing is drawn).
package com.baidu.mapapi.map;

public class Overlay {

    final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}

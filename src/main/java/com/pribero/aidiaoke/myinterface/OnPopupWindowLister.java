/*
 * Popup callback: a selection passed as a plain Object, plus show and dismiss notices.
 */
package com.pribero.aidiaoke.myinterface;

public interface OnPopupWindowLister {
    void onSelect(Object position);
    void show();
    void dismiss();
}

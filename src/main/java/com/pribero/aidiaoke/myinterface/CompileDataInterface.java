/*
 * Callback that reports, for a list position, whether that item has data.
 */
package com.pribero.aidiaoke.myinterface;

public interface CompileDataInterface {

    public void hasDada(int position, boolean hasData);
}

/*
 * Callback with no arguments, run when a photo is clicked.
 */
package com.pribero.aidiaoke.widget.photoview;

public interface PhotoOnclickListener {

	void onclick();
}

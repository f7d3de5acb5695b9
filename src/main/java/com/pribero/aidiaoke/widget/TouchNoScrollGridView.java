/*
 * Makes a GridView that never scrolls by itself and can report a finger lifted over empty space.
 * onMeasure grows the grid to its full content height. onTouchEvent passes the touch to the
 * listener only when a listener is set.
 */
package com.pribero.aidiaoke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

public class TouchNoScrollGridView extends GridView {

	private OnTouchBlankPositionListener mTouchBlankPosListener;

	public TouchNoScrollGridView(Context context) {
		super(context);
	}

	public TouchNoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchNoScrollGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Asks for a height of at most Integer.MAX_VALUE >> 2, which is the largest size a MeasureSpec
	 * can hold. The grid therefore lays out every row at once and does not scroll inside a
	 * scrolling parent.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 通过重新测量大小使GridView全部显示
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no listener set, touch handling is the stock GridView behaviour.
		if (mTouchBlankPosListener == null) {
			return super.onTouchEvent(ev);
		} else if (!isEnabled()) {
			// A disabled view that is clickable still consumes the touch
			// events, it just doesn't respond to them.
			return isClickable() || isLongClickable();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && pointToPosition((int)ev.getX(), (int)ev.getY()) == AdapterView.INVALID_POSITION) {
			// The UP event still goes through GridView so that its own touch state ends, but the
			// listener's answer decides whether the event counts as consumed.
			super.onTouchEvent(ev);
			return mTouchBlankPosListener.onTouchInvalidPosition(ev.getActionMasked());
		} else {
			return super.onTouchEvent(ev);
		}

	}

	public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
		mTouchBlankPosListener = listener;
	}

	public interface OnTouchBlankPositionListener {
		/**
		 * 
		 * @param motionEvent
		 *            {@link MotionEvent#ACTION_UP}
		 * @return the value returned from the grid view's onTouchEvent.
		 */
		boolean onTouchInvalidPosition(int motionEvent);
	}
}

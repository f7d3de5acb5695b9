/*
 * Lays out a list of Tag objects as wrapped rows of inflated item_tag views inside a
 * RelativeLayout, with optional delete buttons and select and delete callbacks. Tags are collected
 * with add, and drawTags rebuilds every child from mTags. drawTags does nothing until the first
 * global layout pass sets mInitialized and calls it, by which time onSizeChanged has stored mWidth
 * for wrapping. Each child's view id is its 1-based position, and RelativeLayout rules place it
 * either right of the previous tag or below the first tag of the previous row.
 */
package com.pribero.aidiaoke.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.fishing.Tag;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TagCloudLinkView extends RelativeLayout {
	private static final String DEFAULT_DELETABLE_STRING = "×";
	private static final int DEFAULT_TEXT_SIZE = 14;
	/**
	 * These spacings are static, so all instances share them and each construction overwrites them
	 * with the dp-converted values in initialize.
	 */
	private static int TAG_LAYOUT_TOP_MERGIN = 10;
	private static int TAG_LAYOUT_LEFT_MERGIN = 10;
	private static int INNER_VIEW_PADDING = 10;
	private static final int DEFAULT_TAG_TEXT_COLOR = Color.parseColor("#1a1a1a");
	private static final int DEFAULT_DELETABLE_TEXT_COLOR = Color.parseColor("#1a1a1a");
	private static final int HEIGHT_WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	private static final int LAYOUT_WIDTH_OFFSET = 5;

	private LayoutInflater mInflater;
	private List<Tag> mTags = new ArrayList<Tag>();
	private OnTagSelectListener mSelectListener;
	private OnTagDeleteListener mDeleteListener;
	private Display mDisplay;
	private int textBackgroundResourceId;
	
	private int mWidth;
	private int mHeight;
	private int mTagTextColor;
	private float mTagTextSize;
	private boolean mIsDeletable;
	private int mDeletableTextColor;
	private float mDeletableTextSize;
	private ViewTreeObserver mViewTreeObserber;
	private boolean mInitialized = false;
    /**
     * Tags whose list position is at most this value take the fixed-colour, white-background
     * branch in drawTags; -1 matches none.
     */
    private int startPosition = -1;
	private int mOrientation = LinearLayout.VERTICAL;

	private int mTagLayoutColor;

	public TagCloudLinkView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		initialize(ctx, attrs, 0);
	}
	public TagCloudLinkView(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		initialize(ctx, attrs, defStyle);
	}

    // 加载自定义属性并初始化布局所属属性。
	private void initialize(Context ctx, AttributeSet attrs, int defStyle) {
		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDisplay = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		mViewTreeObserber = getViewTreeObserver();
		mViewTreeObserber.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener stays attached, so this flag limits the automatic draw to the first
				// layout pass.
				if (!mInitialized) {
					mInitialized = true;
					drawTags();
				}
			}
		});
        TypedArray typeArray = ctx.obtainStyledAttributes(attrs, R.styleable.TagCloudLinkView , defStyle, defStyle);
        mTagTextColor = typeArray.getColor(1, DEFAULT_TAG_TEXT_COLOR);
        mTagTextSize = typeArray.getDimension(2, DEFAULT_TEXT_SIZE);
		mIsDeletable= typeArray.getBoolean(3, false);
	 	mDeletableTextColor = typeArray.getColor(4, DEFAULT_TAG_TEXT_COLOR);
	 	mDeletableTextSize = typeArray.getDimension(5, DEFAULT_TEXT_SIZE);
	 	INNER_VIEW_PADDING = AppUtil.dip2px(ctx, 10.0F);
	 	TAG_LAYOUT_LEFT_MERGIN = AppUtil.dip2px(ctx, 10.0F);
	 	TAG_LAYOUT_TOP_MERGIN = AppUtil.dip2px(ctx, 10.0F);
    }

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mWidth = w;
		mHeight = h;
	}

	public int width() {
		return mWidth;
	}

	public int height() {
		return mHeight;
	}

	/**
	 * 添加tag到cloud
	 */
	public void add(Tag tag) {
		// Only appends to the list; nothing appears until drawTags runs.
		mTags.add(tag);
	}


    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

	public void setTextBackgroundResource(@DrawableRes int resid) {
		textBackgroundResourceId = resid;
    }

	/**
	 * 绘制tag
	 */
	public void drawTags() {
		if (!mInitialized)
			return;

		// Every child view is rebuilt from mTags on each call.
		removeAllViews();
		// total is the width used so far on the current row, starting from the horizontal padding;
		// index is the next view id and pindex is the id of the current row's first tag.
		float total = getPaddingLeft() + getPaddingRight();
		int index = 1, pindex = index;

		int listIndex = 0;
		for (final Tag tag : mTags) {
			final int position = listIndex;
			LogUtil.e("MTAGS===>", tag.getText()+"==="+ mTags.size());
			// 初始化tag layout
			View tagLayout = mInflater.inflate(R.layout.item_tag, null);
			// This 1-based id is what the BELOW, ALIGN_TOP and RIGHT_OF rules below refer to.
			tagLayout.setId(index);
			tagLayout.setBackgroundColor(mTagLayoutColor);
			// 初始化tag文本
			TextView tagView = (TextView) tagLayout.findViewById(R.id.tag_txt);
			tagView.setText("" + tag.getText());
			tagView.setPadding(INNER_VIEW_PADDING, 10, INNER_VIEW_PADDING, 10);

            if (position <= startPosition) {
                tagView.setTextColor(Color.parseColor("#283743"));
	            tagView.setBackgroundResource(R.color.white);
            } else {
                tagView.setTextColor(mTagTextColor);

				if (textBackgroundResourceId > 0) {
					tagView.setBackgroundResource(textBackgroundResourceId);
				}
            }

			tagView.setTextColor(mTagTextColor);
			tagView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (mSelectListener != null)
						mSelectListener.onTagSelected(tag, position);
				}
			});

			// The estimated width is the measured text plus padding on both sides; for deletable
			// tags, the × text and its padding are added below.
			float tagWidth = tagView.getPaint().measureText(tag.getText()) + INNER_VIEW_PADDING * 2;

			TextView deletableView = (TextView) tagLayout.findViewById(R.id.delete_txt);
			if (mIsDeletable) {
				deletableView.setVisibility(View.VISIBLE);
				deletableView.setText(DEFAULT_DELETABLE_STRING);
				deletableView.setPadding(INNER_VIEW_PADDING, 10, INNER_VIEW_PADDING, 10);
				deletableView.setTextColor(mDeletableTextColor);
				deletableView.setTextSize(mDeletableTextSize);
				deletableView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if (mDeleteListener != null) {
							Tag target = tag;
							// The tag and position are captured when the tags are drawn; remove
							// redraws before the listener is called, so the remaining tags already
							// have new positions.
							remove(position);
							mDeleteListener.onTagDeleted(target, position);
						}
					}
				});
				tagWidth += deletableView.getPaint().measureText(DEFAULT_DELETABLE_STRING) + INNER_VIEW_PADDING * 2;
			} else {
				deletableView.setVisibility(View.GONE);
			}

			LayoutParams tagParams = new LayoutParams(HEIGHT_WC, HEIGHT_WC);
			tagParams.setMargins(0, 0, 0, 0);

			// Example with mWidth 300, no padding, 100px tags and a 10px margin: tag 1 checks 105
			// and stays, total 100; tag 2 checks 205, gets the margin, total 210; tag 3 checks
			// 315, goes below tag 1, starts the new row and resets total to 100.
			if (mWidth <= (total + tagWidth + LAYOUT_WIDTH_OFFSET)) {
				tagParams.addRule(RelativeLayout.BELOW, pindex);
				tagParams.topMargin = TAG_LAYOUT_TOP_MERGIN;
				pindex = index;
				total = getPaddingLeft() + getPaddingRight();
			} else {
				tagParams.addRule(RelativeLayout.ALIGN_TOP, pindex);
				tagParams.addRule(RelativeLayout.RIGHT_OF, (index - 1));
				// Only the very first tag skips the left margin; later rows start through the wrap
				// branch, which sets none.
				if (index > 1) {
					tagParams.leftMargin = TAG_LAYOUT_LEFT_MERGIN;
					total += TAG_LAYOUT_LEFT_MERGIN;
				}
			}

			total += (tagWidth);
			this.addView(tagLayout, tagParams);
			index++;

			listIndex++;
		}
	}

	/**
	 * 获取cloud下的所有tag
	 */
	public List<Tag> getTags() {
		// Returns the live list, so changes made through it show only after the next drawTags.
		return mTags;
	}

	/**
	 * 移除tag
	 */
	public void remove(int position) {
		// Removes by index, so position must lie within mTags.
		mTags.remove(position);
		drawTags();
	}
	
	public void clear() {
		mTags.clear();
		// Once initialized, drawTags removes the old views at once; before that, the global layout
		// listener draws the list on the first layout pass.
		drawTags();
	}

	public void setOnTagSelectListener(OnTagSelectListener selectListener) {
		mSelectListener = selectListener;
	}

	public interface OnTagSelectListener {
		public void onTagSelected(Tag tag, int position);
	}

	public void setOnTagDeleteListener(OnTagDeleteListener deleteListener) {
		mDeleteListener = deleteListener;
	}

	public void setOrientation(int orientation) {
		if(mOrientation!= orientation){
			mOrientation = orientation;
		}
	}
	public interface OnTagDeleteListener {
		public void onTagDeleted(Tag tag, int position);
	}
}

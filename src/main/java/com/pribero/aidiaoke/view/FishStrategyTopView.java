/*
 * A grid of strategy icons inflated into this layout, with an optional divider. setData hands the
 * icon list to the adapter. Tapping an icon reads its entity from the grid and opens
 * ActFishStrategy with that icon's index and class name.
 */
package com.pribero.aidiaoke.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.FishStrategyTopAdapter;
import com.pribero.aidiaoke.model.home.StrategyIconEntity;
import com.pribero.aidiaoke.ui.home.ActFishStrategy;
import com.pribero.aidiaoke.widget.NoScrollGridView;

import java.util.List;

public class FishStrategyTopView extends LinearLayout {

    private Context mContext;
    private View viewDivider;
    private FragmentActivity fragmentActivity;
    private NoScrollGridView mGridView;
    private FishStrategyTopAdapter fishStrategyTopAdapter;

    public FishStrategyTopView(Context context) {
        super(context);
        mContext = context;
        initView();
        initEvent();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.include_fish_strategy_top, this);
        mGridView = (NoScrollGridView) findViewById(R.id.gv_img);
        viewDivider = findViewById(R.id.grid_divider);
        fishStrategyTopAdapter = new FishStrategyTopAdapter(mContext);
        mGridView.setAdapter(fishStrategyTopAdapter);
    }

    private void initEvent() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StrategyIconEntity strategyIconEntity = (StrategyIconEntity) parent.getItemAtPosition(position);
                if (strategyIconEntity != null) {
                    // The context is cast to Activity, so this view must be built with an Activity
                    // context or the tap throws ClassCastException; the final argument is always
                    // 0.
                    ActFishStrategy.startActFishStrategyAction((Activity) mContext, strategyIconEntity.getIndex(), strategyIconEntity.getClassName(), 0);
                }
            }
        });
    }

    /**
     * 设置数据
     *
     * @param iconEntity
     */
    public void setData(List<StrategyIconEntity> iconEntity) {
        if (fishStrategyTopAdapter != null) {
            // Entries go to the adapter only if it exists, which is always after initView has run.
            fishStrategyTopAdapter.addFirst(iconEntity);
        }
    }

    /**
     * 设置分割线是否可见
     *
     * @param visibility
     */
    public void setViewDividerVisibility(int visibility) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        viewDivider.setVisibility(visibility);
    }
}

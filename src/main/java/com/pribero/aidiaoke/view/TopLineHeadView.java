/*
 * Builds the top header of a home list as a vertical LinearLayout: weather, nearest port with its
 * tide info, a featured fish, a personal entry and an optional banner pager at the top.
 * Construction inflates include_top_line_head into this layout and binds its views.
 * setTopLineHeadData adds or removes the banner, and showTopLineHeadFishData fills and shows or
 * hides the other blocks. The latter also stores the port, fish and personal entries that onClick
 * reads later, so taps do nothing until data has been shown. The clicks open the weather or tides
 * screens, or a web page.
 */
package com.pribero.aidiaoke.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.fishing.FishEntity;
import com.pribero.aidiaoke.model.fishing.PortEntity;
import com.pribero.aidiaoke.model.home.BannerEntity;
import com.pribero.aidiaoke.model.home.TopLineFinshEntity;
import com.pribero.aidiaoke.model.home.TopLineMineEntity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.model.tides.WeatherEntity;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.ui.tides.ActTides;
import com.pribero.aidiaoke.ui.tides.ActWeather;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;

import java.util.ArrayList;

public class TopLineHeadView extends LinearLayout {

    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.v_line)
    View vLine;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_top_line_tide_name)
    TextView tvTopLineTideName;
    @Bind(R.id.iv_top_tide)
    ImageView ivTopTide;
    @Bind(R.id.rl_top_line_tides)
    RelativeLayout rlTopLineTides;
    @Bind(R.id.tv_top_fish_name)
    TextView tvTopFishName;
    @Bind(R.id.iv_top_fish)
    ImageView ivTopFish;
    @Bind(R.id.iv_top_avatar)
    SimpleDraweeView ivTopAvatar;
    @Bind(R.id.rl_top_line_fish)
    RelativeLayout rlTopLineFish;
    @Bind(R.id.rl_temp)
    RelativeLayout rlTemp;
    @Bind(R.id.ll_top_line_fish)
    LinearLayout llTopLineFish;
    @Bind(R.id.iv_home_weather)
    ImageView ivHomeWeather;
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.tv_base_level)
    TextView tvBaseLevel;
    @Bind(R.id.tv_edible)
    TextView tvEdible;
    @Bind(R.id.ll_tides)
    LinearLayout llTides;
    @Bind(R.id.tv_my_fish)
    TextView tvMyFish;
    @Bind(R.id.rl_top_fish)
    RelativeLayout rlTopFish;
    /**
     * Replaced by getContext() in initView; that is the same activity passed to the constructor,
     * so both give the activity.
     */
    private Context mContext;

    private View headView;

    /**
     * Created once in initView and then only attached, detached or re-fed by setTopLineHeadData.
     */
    private AdveViewPager adveViewPager;
    private FragmentActivity mActivity;
    /**
     * Set by showTopLineHeadFishData only when the data has a port with a non-empty id, and never
     * cleared, so a later call without a port keeps the old one. The tide block is hidden in that
     * case, though, so onClick is not reached.
     */
    private PortEntity portEntity;
    /**
     * Set from the fish in the latest data that had one and never cleared; onClick needs its URL.
     */
    private FishEntity fishEntity;
    /**
     * Holds the last non-null personal entry; onClick opens its URL only if that URL is non-empty.
     */
    private TopLineMineEntity mineEntity;

    /**
     * Takes a FragmentActivity rather than any Context because onClick hands mActivity to the
     * activity starters.
     */
    public TopLineHeadView(FragmentActivity ctx) {
        this(ctx, null);

    }

    public TopLineHeadView(FragmentActivity ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.mContext = ctx;
        mActivity = ctx;
        initView();
    }

    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);

        mContext = getContext();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this as root attaches the layout's children to this view and returns this
        // view, so headView is the header itself and ButterKnife searches it for the ids.
        headView = inflater.inflate(R.layout.include_top_line_head, this);
        ButterKnife.bind(this, headView);

        adveViewPager = new AdveViewPager(mContext);
    }

    /**
     * A non-empty list puts the pager at the top and hands it the banners. Any other list detaches
     * the pager, and removing a view that is not a child does nothing.
     */
    public void setTopLineHeadData(ArrayList<BannerEntity> slideImageList) {

        if (!AppUtil.isEmpty(slideImageList)) {

            if (adveViewPager == null) {
                adveViewPager = new AdveViewPager(mContext);
            }

            // 先移除东西
            removeView(adveViewPager);
            // 然后增加
            addView(adveViewPager, 0);
            adveViewPager.setAdapter(slideImageList);

        } else {
            removeView(adveViewPager);
        }

    }


    /**
     * Null data hides the tide and personal blocks and leaves the weather as it was. Otherwise
     * each part is checked on its own, so weather can update while the tides stay hidden.
     */
    public void showTopLineHeadFishData(TopLineFinshEntity topLineFinshEntity) {
        if (topLineFinshEntity != null) {

            if (topLineFinshEntity.getWeather() != null) {
                showWeather(topLineFinshEntity.getWeather());
            }
            // A port counts only with a non-empty id, because the tides screen opened from onClick
            // is started with that id.
            if (topLineFinshEntity.getPort() != null && !AppUtil.isEmpty(topLineFinshEntity.getPort().getId())) {
                llTides.setVisibility(View.VISIBLE);
                portEntity = topLineFinshEntity.getPort();
                showTidesAndFish(topLineFinshEntity);
            } else {
                llTides.setVisibility(View.GONE);
            }
            if (topLineFinshEntity.getMine() != null) {
                mineEntity = topLineFinshEntity.getMine();
                if (!AppUtil.isEmpty(mineEntity.getUrl())) {
                    llTopLineFish.setVisibility(View.VISIBLE);
                    // The avatar comes from the cached user, not from the data. With no cached
                    // user the previous image stays.
                    User user = CacheUtil.getUser(mActivity);
                    if (user != null)
                        FrescoImgUtil.loadImage(user.getAvatar(), ivTopAvatar);
                    tvMyFish.setText(topLineFinshEntity.getMine().getTitle());
                } else {
                    llTopLineFish.setVisibility(View.GONE);
                }
            } else {
                llTopLineFish.setVisibility(View.GONE);
            }

        } else {
            llTides.setVisibility(View.GONE);
            llTopLineFish.setVisibility(View.GONE);
        }

    }

    /**
     * 天气
     *
     * @param weatherEntity
     */
    private void showWeather(WeatherEntity weatherEntity) {
        // Concatenating with the empty string turns the date into a String for setText, whatever
        // type getDate returns.
        tvTime.setText(weatherEntity.getDate() + "");

        ImageLoader.getInstance().displayImage(weatherEntity.getImg(), ivHomeWeather);
        // Joins the weather text, wind direction and wind scale. For example "Sunny", "NE", "3"
        // gives "Sunny NE 3级". An empty scale leaves "Sunny NE " with a trailing space, and an
        // empty direction gives "Sunny 3级".
        String weatherStr = "";
        weatherStr = weatherEntity.getText() + " ";
        if (!AppUtil.isEmpty(weatherEntity.getWindDirection())) {
            weatherStr = weatherStr + weatherEntity.getWindDirection() + " ";
        }
        if (!AppUtil.isEmpty(weatherEntity.getWindScale())) {
            weatherStr = weatherStr + weatherEntity.getWindScale() + "级";
        }
        tvText.setText(weatherStr);
    }

    /**
     * 潮汐 和 鱼
     *
     * @param topLineFinshEntity
     */
    private void showTidesAndFish(TopLineFinshEntity topLineFinshEntity) {
        // This local shadows the field of the same name; the field was already set by the caller.
        PortEntity portEntity = topLineFinshEntity.getPort();
        if (portEntity != null) {
            tvTopLineTideName.setText(portEntity.getName());
            if (!AppUtil.isEmpty(topLineFinshEntity.getPort().getBaseLevel())) {
                // Appends the unit, so a base level of "120" shows as "120cm".
                tvBaseLevel.setText(topLineFinshEntity.getPort().getBaseLevel() + "cm");
            } else {
                // Cleared so a port without a base level does not show the previous port's value.
                tvBaseLevel.setText("");
            }
            ImageLoader.getInstance().displayImage(portEntity.getImg(), ivTopTide);
        }

        FishEntity fishEntity = topLineFinshEntity.getFish();
        if (fishEntity != null) {
            // Only a non-null fish replaces the stored one; otherwise the previous fish's name,
            // text and image stay on screen.
            this.fishEntity = fishEntity;
            tvTopFishName.setText(fishEntity.getName());
            tvEdible.setText(fishEntity.getEdible());
            ImageLoader.getInstance().displayImage(fishEntity.getImg(), ivTopFish);
        }

    }


    /**
     * Every branch checks its own precondition and does nothing when that fails, so taps before
     * data arrives are ignored.
     */
    @OnClick({R.id.rl_temp, R.id.rl_top_line_tides, R.id.rl_top_fish, R.id.ll_top_line_fish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_temp: {
                // Weather needs the cached location because the city is the only value taken from
                // it; the 0 and "0" are passed as they are.
                MyLocation myLocation = CacheUtil.getNewsMyLocation(mContext);
                if (myLocation != null)
                    ActWeather.startActTidesAction(mActivity, 0, "0", myLocation.getCity());
                break;
            }
            case R.id.rl_top_line_tides: {
                if (portEntity != null)
                    ActTides.startActTidesAction(mActivity, portEntity.getId(), portEntity.getName());
                break;
            }
            case R.id.rl_top_fish: {
                if (fishEntity != null && !AppUtil.isEmpty(fishEntity.getUrl()))
                    WebViewActivity.startAction(mContext, "", fishEntity.getUrl());
                break;
            }
            case R.id.ll_top_line_fish: {
                if (mineEntity != null && !AppUtil.isEmpty(mineEntity.getUrl()))
                    WebViewActivity.startAction(mContext, "", mineEntity.getUrl());
                break;
            }
        }
    }

}

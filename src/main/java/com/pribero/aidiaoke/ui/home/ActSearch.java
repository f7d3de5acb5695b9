/*
 * Search screen that sends a query to a WebView by appending it to a URL prefix and keeps a
 * persisted list of past queries. A ListView shows the saved history with a header of hot-search
 * tags and ad images and a footer that clears everything. Typing hides the list and shows the
 * WebView; emptying the box swaps back and reloads history from the cache through initData. A
 * query entered by button or keyboard goes through webLoad, which loads the page and records the
 * query with addKey. Tag and history taps load a page directly without changing the saved history.
 */
package com.pribero.aidiaoke.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.home.AllAdverImageAdapter;
import com.pribero.aidiaoke.adapter.home.SearchHistoryAdater;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.jsinterface.JSBridgeTYSNAV;
import com.pribero.aidiaoke.model.home.SearchHistoryEntity;
import com.pribero.aidiaoke.model.home.SearchInfoEntity;
import com.pribero.aidiaoke.model.img.NewsPictureImageEntity;
import com.pribero.aidiaoke.net.callback.HttpUtil;
import com.pribero.aidiaoke.net.callback.OkHttpCallBackListener;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.widget.ClearEditText;
import com.pribero.aidiaoke.widget.NoScrollListView;
import com.pribero.aidiaoke.widget.TagCloudView;
import com.pribero.aidiaoke.widget.webview.TYSWebChromeClient;
import com.pribero.aidiaoke.widget.webview.TYSWebViewClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Response;

/**
 * Description    :首页搜索
 */

public class ActSearch extends BaseActivity {
	/**
	 * Adapter for the ad image list in the header; nothing in this class fills it with data.
	 */
	private AllAdverImageAdapter adverImageAdapter;
	private TextView mTvCancel, mTvSearch,mTvTime;
	private NoScrollListView mLvAdv;
	private WebView mWebView;
	private TagCloudView mTgHot;
	private ClearEditText mEtSearch;
	private FrameLayout mFlWeb;
	private LinearLayout mLlMore,mLLTop;
	private View  mViewFooter,mViewHotTag,mViewLine;
	private ListView  mListView;
	/**
	 * The query last loaded or about to be loaded, trimmed when read from the box.
	 */
	private String searchStr;
	private SearchHistoryAdater historyAdater;
	/**
	 * In-memory copy of the saved history, newest first; ids are rewritten to list positions on
	 * each initData, and delKey matches on those ids.
	 */
	private List<SearchHistoryEntity> mList = new ArrayList<>();
	private List<SearchHistoryEntity> mSmList = new ArrayList<>();
	private InputMethodManager imm;
	/**
	 * Passed to the JavaScript bridge in initWeb.
	 */
	public Handler mHandler = new Handler();
	private boolean isMore = true;
	private boolean isLoadUrl=false;
	/**
	 * Hot keywords from the server, with a label string added at index 0 so tag positions line up
	 * with the tag cloud.
	 */
	private ArrayList<String> keywords;
	private SearchInfoEntity searchInfo;
	/**
	 * URL prefix taken from the "web_type" extra; when empty, ApiUrl.SEARCH is used instead, e.g.
	 * prefix P and query "fish" loads P + "fish".
	 */
	private String searchUrl="";
	private int type;
	/**
	 * The tit argument is stored as the URL prefix for searches, not as a title; type 1 hides the
	 * top part of the header.
	 */
	public static void startActSearch(Context context, String tit, int type) {
		Intent intent = new Intent(context, ActSearch.class);
		intent.putExtra("web_type", tit);
		intent.putExtra("class_type", type);
		context.startActivity(intent);
	}



	@Override
	public int setlayoutResID() {
		return R.layout.activity_search;
	}


	@Override
	public void initView() {
		type = getIntent().getIntExtra("class_type", 0);
		// Header views are inflated with no parent and reached through mViewHotTag, not through
		// the activity layout.
		mViewHotTag=getLayoutInflater().inflate(R.layout.include_search_top,null);
		mTgHot = (TagCloudView)mViewHotTag.findViewById(R.id.tg_hot);
		mLLTop=(LinearLayout) mViewHotTag.findViewById(R.id.ll_top);
		mLvAdv= (NoScrollListView) mViewHotTag.findViewById(R.id.lv_ad);
		mTvTime=(TextView) mViewHotTag.findViewById(R.id.tv_time);
		mViewLine=mViewHotTag.findViewById(R.id.v_line);
		searchUrl = getIntent().getStringExtra("web_type");
		mTvCancel = (TextView) findViewById(R.id.tv_cancel);
		mEtSearch = (ClearEditText) findViewById(R.id.et_search);
		mWebView = (WebView) findViewById(R.id.news_detail_webview);
		mTvSearch = (TextView) findViewById(R.id.tv_search);
		mListView = (ListView) findViewById(R.id.lv_h_search);
		mViewFooter=getLayoutInflater().inflate(R.layout.include_search_foolter,null);
		mLlMore=(LinearLayout) mViewFooter.findViewById(R.id.ll_more);
		mFlWeb = (FrameLayout) findViewById(R.id.fl_web);
		// Only class_type 1 hides the top block; any other value, including the default 0, keeps
		// it.
		if (type==1){
			mLLTop.setVisibility(View.GONE);
		}
		mTgHot.setTagSize(14);
		mTgHot.setStartPostion(0);
		// The header is added before setAdapter below, the order older ListView versions require.
		mListView.addHeaderView(mViewHotTag);
		mListView.setFooterDividersEnabled(true);
		mList = CacheUtil.getSearchhistory(mContext);
		adverImageAdapter=new AllAdverImageAdapter(mContext,R.layout.item_adver_image);
		historyAdater = new SearchHistoryAdater(mContext, R.layout.item_search_history);
		// The web view and listeners are set up before the hot tags request starts, so a tag tap
		// after the tags arrive already has its handler.
		setKeyboard();
		initWeb();
		initEvent();
		mLvAdv.setAdapter(adverImageAdapter);
		mListView.setAdapter(historyAdater);
		inidHotTag();
	}
	@Override
	protected void initEvents() {

	}

	@Override
	public void initData() {
		// Re-reads history from the cache so the list matches what is stored, after an add, delete
		// or clear.
		mList = CacheUtil.getSearchhistory(mContext);
		if (!AppUtil.isEmpty(mList)) {
			mTvTime.setVisibility(View.VISIBLE);
			mViewLine.setVisibility(View.VISIBLE);
			// Ids are reset to positions: three entries get ids 0, 1 and 2, which
			// delOnClickListener and delKey later compare.
			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).setId(i);
			}
			mListView.setAdapter(historyAdater);
			historyAdater.setData(mList);
			// Counting footers keeps the clear footer from being added twice when initData runs
			// repeatedly.
			if(mListView.getFooterViewsCount()==0){
				mListView.addFooterView(mViewFooter);
			}
		} else {
			// With no history, the time label and divider are hidden along with the footer.
			mTvTime.setVisibility(View.GONE);
			mViewLine.setVisibility(View.GONE);
			historyAdater.setData(null);
			if(mListView.getFooterViewsCount()>0){
				mListView.removeFooterView(mViewFooter);
			}

		}

	}
	private void inidHotTag(){
		// Fetches hot keywords asynchronously; only the two-argument onSuccess acts on the result.
		OkHttpUtils.get(ApiUrl.HOT_SEARCH).execute(new HttpUtil(mContext, new OkHttpCallBackListener() {
			@Override
			public void onBefore(int requestCode) {
			}
			@Override
			public void onSuccess(int requestCode, String data, Response response) {

			}
			@Override
			public void onSuccess(int requestCode, String data) {
				try {
					// A parse failure or a null result lands in the catch and shows a data error
					// toast.
					SearchInfoEntity searchInfoEntity= JSONObject.parseObject(data,SearchInfoEntity.class);
					if (!AppUtil.isEmpty(searchInfoEntity.getSearchKeywords())) {
						keywords=searchInfoEntity.getSearchKeywords();
						if(!AppUtil.isEmpty(keywords)){
							// Inserting at index 0 shifts the server words by one: ["x","y"]
							// becomes [label,"x","y"], so tag position 1 searches "x".
							keywords.add(0,"热搜");
							mTgHot.setTags(keywords);
						}

					}
				} catch (Exception e) {
					showToast(R.string.data_err);
				}

			}

			@Override
			public void onFail(int requestCode, String errCode, String errMsg) {

			}

			@Override
			public void onProgress(int requestCode, long currentSize, long totalSize, float progress, long networkSpeed) {
			}
		}));
	}
	public void initEvent() {
		mTvCancel.setOnClickListener(this);
		mTvSearch.setOnClickListener(this);
		mLlMore.setOnClickListener(this);
		//监听搜索点击
		mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Handles both the keyboard search action and a hardware Enter key; event can be
				// null for IME actions, hence the check.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					searchStr = mEtSearch.getText().toString().trim();
					if (!TextUtils.isEmpty(searchStr)) {
						AppUtil.clearInputMethod(mEtSearch);
						webLoad();
					} else {
						showToast("请输入搜索内容");
					}
					// Returning true consumes the key even when the box is empty, so the toast is
					// all the user sees.
					return true;
				}
				return false;
			}
		});

		//监听搜索框是否为空
		mEtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any text, including text set by a tag or history tap, shows the WebView; an
				// empty box shows the history again.
				if (s.length() > 0) {
					mWebView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				} else {
					mWebView.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					initData();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		//监听搜索历史点击
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With the header and footer present, getItemAtPosition returns their data, so the
				// cast and null check apply only to history rows.
				SearchHistoryEntity historyEntity =(SearchHistoryEntity)parent.getItemAtPosition(position);
				if (historyEntity!=null) {
					mEtSearch.setText(historyEntity.getText());
					searchStr=historyEntity.getText();
					if(AppUtil.isEmpty(searchUrl)){
						mWebView.loadUrl(ApiUrl.SEARCH+searchStr);
					}else {
						mWebView.loadUrl(searchUrl+searchStr);
					}
					// Clearing back history after loading keeps the back stack from reaching
					// earlier searches.
					mWebView.clearHistory();
					mWebView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);

				}

			}
		});
		mTgHot.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
			@Override
			public void onTagClick(int position) {
				// Position 0 holds the label, so tapping it does nothing.
				if(!AppUtil.isEmpty(keywords)&&!"热搜".equals(keywords.get(position))){
					mEtSearch.setText(keywords.get(position));
					searchStr =keywords.get(position);
					if(AppUtil.isEmpty(searchUrl)){
						mWebView.loadUrl(ApiUrl.SEARCH+searchStr);
					}else {
						mWebView.loadUrl(searchUrl+searchStr);
					}
					mWebView.clearHistory();
					mWebView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
			}
		});
		mLvAdv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the ad URL in a separate WebViewActivity instead of this screen's WebView.
				NewsPictureImageEntity newsPictureImageEntity =(NewsPictureImageEntity)parent.getItemAtPosition(position);
				if (newsPictureImageEntity!=null) {
					WebViewActivity.startAction(mContext,"",newsPictureImageEntity.getUrl());
				}
			}
		});
	}


	/*** 隐藏虚拟键盘 */
	private void hideKeyboard() {
		// Hides the keyboard only if the window's soft input mode is not already the hidden state
		// and a view has focus.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/*** 设置虚拟键盘 */
	private void setKeyboard() {
		// imm is kept in a field because hideKeyboard uses it later.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.showSoftInputFromInputMethod(mEtSearch.getWindowToken(), 0);
		} else {
			imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
		}
	}


	/**
	 * Shared by the search button and the keyboard action; both check that searchStr is non-empty
	 * before calling.
	 */
	private void webLoad() {
		mWebView.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		if (AppUtil.isEmpty(searchUrl)) {
			mWebView.loadUrl(ApiUrl.SEARCH + searchStr);
		} else {
			mWebView.loadUrl(searchUrl + searchStr);
		}
		// Saves the query after the load has started, so a repeated query still loads but is not
		// stored twice.
		addKey(searchStr);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_cancel:
				finish();
				break;
			case R.id.tv_search:
				// Same path as the editor action: trim, reject empty, hide the keyboard, then
				// load.
				searchStr = mEtSearch.getText().toString().trim();
				if (!TextUtils.isEmpty(searchStr)) {
					AppUtil.clearInputMethod(mEtSearch);
					webLoad();
				} else {
					showToast("请输入搜索内容");
				}
				break;
			case R.id.ll_more:
			   // The footer row clears the whole history.
			   delAll();
				break;
		}
	}
	private void initWeb() {
		// Exposes a bridge object to page JavaScript under the name TYSNAV, with access to this
		// WebView and the handler.
		mWebView.addJavascriptInterface(new JSBridgeTYSNAV(mContext, mWebView, mHandler), "TYSNAV");
		WebSettings webset = mWebView.getSettings();
		//告诉 WebView 启用 JavaScript 执行
		webset.setJavaScriptEnabled(true);
		//自动打开窗口
		webset.setJavaScriptCanOpenWindowsAutomatically(true);
		webset.setGeolocationEnabled(true);
		webset.setGeolocationDatabasePath(mContext.getFilesDir().getPath());
		// The suffix is appended straight after the default user agent string.
		webset.setUserAgentString(webset.getUserAgentString()+ "AYKAPP_Android_3.2_ADK");//浏览器加上自己的标识

		//启用或禁用WebView的文件系统访问的。
		webset.setAllowFileAccess(true);
		webset.setSupportZoom(true);//支持手势缩放
		webset.setBuiltInZoomControls(false);//不使用内置缩放控件
		webset.setDatabaseEnabled(true);//是否使用数据库去存储本地化
		webset.setUseWideViewPort(true);//使用宽视口
		webset.setSupportMultipleWindows(false);//不支持多窗口
		//告诉WebView提高DOM存储API的存在。
		webset.setDomStorageEnabled(true);//LocalStorage
		// Images load automatically only on KitKat and newer; on older versions they are not
		// loaded automatically.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webset.setLoadsImagesAutomatically(true);//是否自动加载图片

		} else {
			webset.setLoadsImagesAutomatically(false);//是否自动加载图片
		}
		TYSWebChromeClient mWebChromeClient=new TYSWebChromeClient(mBaseActivity, mWebView,null,null);
		TYSWebViewClient mWebViewClient=new TYSWebViewClient(mBaseActivity, mWebView);
		mWebView.setWebChromeClient(mWebChromeClient);
		mWebView.setWebViewClient(mWebViewClient);
	}

	/**
	 * Skips duplicates by exact text: with history ["a","b"], "b" leaves it unchanged, while "c"
	 * gives ["c","a","b"] and writes it back as JSON.
	 */
	private void addKey(String key) {
		SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity();
		searchHistoryEntity.setText(key);
		// mList is null after delAll, so a new list is made before the duplicate scan.
		if (mList == null) {
			mList = new ArrayList<>();
		}
		for (SearchHistoryEntity type : mList) {
			if (key.equals(type.getText())) {
				return;
			}
		}
		mList.add(0, searchHistoryEntity);
		CacheUtil.setSearchhistory(mContext, JSON.toJSONString(mList));
	}

	private void delKey(SearchHistoryEntity searchHistoryEntity) {
		// An iterator is used so the matched entry can be removed during the loop without a
		// concurrent modification error.
		Iterator <SearchHistoryEntity>    it=mList.iterator();
		while (it.hasNext()) {
			SearchHistoryEntity type = it.next();
			// Only the first entry with a matching id is removed, then the cache and adapter are
			// updated.
			if (type.getId() == searchHistoryEntity.getId()) {
				it.remove();
				CacheUtil.setSearchhistory(mContext, JSON.toJSONString(mList));
				historyAdater.setData(mList);
				break;
			}
		}
	}

	/**
	 * Writes an empty string to the cache, then initData re-reads it and hides the footer and
	 * labels when AppUtil.isEmpty reports no entries.
	 */
	private void delAll() {
		try {
			CacheUtil.setSearchhistory(mContext, "");
			mList = null;
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a click handler bound to one history entry; each click deletes that entry by id and
	 * rebuilds the list with fresh ids.
	 */
	public View.OnClickListener delOnClickListener(final SearchHistoryEntity searchHistoryEntity) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delKey(searchHistoryEntity);
				initData();
			}
		};
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The page is blanked and loading stopped before the clients are detached, so no callbacks
		// reach this activity afterwards.
		mWebView.loadUrl("about:blank");
		mWebView.stopLoading();
		mWebView.setWebChromeClient(null);
		mWebView.setWebViewClient(null);
		// The WebView is removed from its parent before destroy, since Android expects a WebView
		// to be detached before it is destroyed.
		mFlWeb.removeView(mWebView);
		mWebView.destroy();
		mWebView = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
		mWebView.resumeTimers();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// pauseTimers pauses JavaScript timers for every WebView in the process, and onResume
		// restarts them.
		mWebView.onPause();
		mWebView.pauseTimers();
	}


}

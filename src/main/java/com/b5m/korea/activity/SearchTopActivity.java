/*
 * Search entry screen with a text box that has autocomplete and a stored history of past terms,
 * drawn as a flow of tappable rows. View setup finds the views and attaches the listeners. Data
 * setup then reads the search URL prefix from the intent (with a default), draws the history,
 * builds the reusable autocomplete request and copies any search_key extra into the box.
 * Submitting a term saves it, appends it to the prefix, opens GoodsListActivity and closes this
 * screen. A new intent repeats the URL, history and key steps without rebuilding the views.
 */
package com.b5m.korea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.api.JsonRequest;
import com.android.volley.api.VolleyManager;
import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.korea.R;
import com.b5m.korea.adapter.HistoryAdapter;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.b.CacheStore;
import com.b5m.korea.b.SearchHistoryStore;
import com.b5m.korea.detail.tracking.StatsTracker;
import com.b5m.korea.modem.SearchKeywords;
import com.b5m.korea.views.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchTopActivity extends CoreFragmentActivity {

	/**
	 * Parent that historyFlowLayout is detached from and attached to again each time the history
	 * is redrawn.
	 */
	private RelativeLayout historyItemContainer;
	private RelativeLayout hotItemContainer;
	AutoCompleteTextView searchBar;
	private String url;
	
	private TextView cancelButton;
	ScrollView hotSearchContainer;
	
	private RelativeLayout listContainer;
	private FlowLayout hotFlowLayout;
	private FlowLayout historyFlowLayout;
	RelativeLayout hotKeywordContainer;
	private RelativeLayout historyContainer;
	ImageView searchRightButton;
	/**
	 * Persistent store of past terms: submitSearch writes to it, and loadHistory and
	 * refreshHistoryVisibility read it with a null argument.
	 */
	CacheStore<SearchKeywords> keywordStore;
	private ListView resultList;
	HistoryAdapter historyAdapter;
	/**
	 * Built once in initAutoFillRequest and reused for every autocomplete call; requestAutoFill
	 * calls setParams on it, so it must exist before the first call.
	 */
	JsonRequest autoFillRequest;
    private RelativeLayout clearHistoryButton;
	boolean autoFillEnabled = true;
	
	private AdapterView.OnItemClickListener itemClickListener = new ResultItemClickListener(this);
	/**
	 * Kept as a field so submitSearch can detach this same instance from the search bar.
	 */
	private TextWatcher searchTextWatcher = new AutoFillTextWatcher(this);
	private View.OnKeyListener searchKeyListener = new SearchKeyListener(this);
	
    /**
     * Inflates one row per term, each with a HistoryItemClickListener for its own keyword. An
     * empty list leaves the current rows untouched.
     */
    private void addHistoryViews(ArrayList<SearchKeywords> his)
    {
        int hotSize = his.size();
        if (hotSize > 0)
        {
            // a new intent loads the history again: the old rows and the layout's place go first
            historyFlowLayout.removeAllViews();
            historyItemContainer.removeView(historyFlowLayout);
            for (int i = 0; i < hotSize; i++)
            {
                SearchKeywords keyword = his.get(i);

                LayoutInflater inflater = LayoutInflater.from(this);
                LinearLayout v = (LinearLayout) inflater.inflate(
                        R.layout.b5m_search_history_item, null);
                TextView tv = (TextView)v.findViewById(R.id.tv_eval_item);
                tv.setText(keyword.term);
                v.setOnClickListener(new HistoryItemClickListener(this, keyword));
                historyFlowLayout.addView(v);
            }

            // The layout was detached above, so it is never added while it still has a parent,
            // which Android rejects.
            historyItemContainer.addView(historyFlowLayout);
        }
    }

    /**
     * The history block and the result list are always shown as opposites: true shows history and
     * hides the list, false does the reverse.
     */
    final void setHistoryVisible(boolean visible)
    {
        listContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        historyContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only non-blank terms are saved to history, but the search runs either way. searchKey must
     * not be null, because trim is called on it.
     */
    final void submitSearch(final String searchKey)
    {
        StatsTracker.track(1012, "", "", "", searchKey);
        trackEvent("", searchKey);
        if (!TextUtils.isEmpty(searchKey.trim()))
        {
            SearchKeywords keywords = new SearchKeywords();
            keywords.term = searchKey;
            keywordStore.saveItem(keywords);
        }
        //cancel autoFill textWatcher
        searchBar.removeTextChangedListener(searchTextWatcher);
        // With the watcher already removed, setting the text here does not trigger it.
        searchBar.setText(searchKey);
        openGoodsList(url, searchKey);
        finish();
    }
	
    /**
     * Cancels anything still pending under the autoFillRequest tag, then for a non-blank key sends
     * {"key": searchKey} under that same tag. For example, typing "ab" after "a" cancels the "a"
     * request before "ab" is sent.
     */
    final void requestAutoFill(final String searchKey)
    {
        if(autoFillRequest != null) {
        	if(autoFillRequest != null)
        		VolleyManager.cancelAll("autoFillRequest");
        }

        if (searchKey.trim().length() > 0)
        {
        	JSONObject request = new JSONObject();
			try {
				request.put("key", searchKey);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			autoFillRequest.setParams(request).setTag("autoFillRequest")
               .send();
        }
    }
    
    /**
     * The cursor goes after the copied text: a key "shoes" sets the selection to 5, so typing
     * continues at the end.
     */
    private void fillSearchKeyFromIntent() {
		Intent intent = getIntent();
		String key = intent.getStringExtra("search_key");
		if(!TextUtils.isEmpty(key)) {
			searchBar.setText(key);
			searchBar.setSelection(key.length());
		}

	}

    private void initAutoFillRequest() {
    	autoFillRequest = new JsonRequest(new AutoFillResponseListener(this));
		autoFillRequest.setUrl(ApiHelper.buildApiUrl("api/autofill")).setCacheTime(36000L)
		.setShouldCache(true);
	}
	
	/**
	 * refreshHistoryVisibility chooses the visibility from the store, then the store is read again
	 * to draw the rows. Focus is requested now, while showing the keyboard is posted on the search
	 * bar 200 ms later.
	 */
	private void loadHistory() {
		refreshHistoryVisibility();
		List<SearchKeywords> list = keywordStore.loadCache(null);
		
		if(list.size() > 0) {
		    addHistoryViews((ArrayList<SearchKeywords>) list);
		    setHistoryVisible(true);
		}
		 //alloc focus
        searchBar.requestFocus();
        searchBar.postDelayed(new ShowKeyboardRunnable(this), 200);
	}
	
	final void updateCancelText() {
		String curText = searchBar.getText().toString();
		if(curText.length() > 0) {
			cancelButton.setText("");
		} else {
			cancelButton.setText("");
		}
	}
	/**
	 * Runs from onViewsInitialized, after initViews, because loadHistory and
	 * fillSearchKeyFromIntent use searchBar and the containers found there.
	 */
	private void initData() {
		url = getIntent().getStringExtra("url");
        // A missing url extra falls back to the default prefix, to which openGoodsList appends the
        // term.
        if (TextUtils.isEmpty(url))
        {
            url = "http://m.shop.example/s/search?keyword=";
        }

        keywordStore = new SearchHistoryStore();

        //load history
        loadHistory();
        
        // Built before fillSearchKeyFromIntent sets any text in the search bar.
        initAutoFillRequest();

		//fill searchKey if given
		fillSearchKeyFromIntent();
	}
	
	
	/**
	 * Runs once per activity. onNewIntent does not call it, so these listeners and adapters stay
	 * for the activity's life.
	 */
	private void initViews() {
		searchBar = (AutoCompleteTextView) findViewById(R.id.search_bar_edit);
		hotSearchContainer = (ScrollView) findViewById(R.id.hot_search_container);
		listContainer = (RelativeLayout) findViewById(R.id.rl_listview);
		hotKeywordContainer = (RelativeLayout) findViewById(R.id.rl_hot_keword);
		historyContainer = (RelativeLayout) findViewById(R.id.rl_history);
		searchRightButton = (ImageView) findViewById(R.id.search_right_btn);

		//热门
		hotItemContainer = (RelativeLayout) findViewById(R.id.rl_item_hot_keword);
		hotFlowLayout = (FlowLayout) getLayoutInflater().inflate(R.layout.flowlayout, null);

		//历史
		historyItemContainer = (RelativeLayout) findViewById(R.id.rl_item_history);
		// Inflated with no parent, so addHistoryViews can attach it to historyItemContainer
		// itself.
		historyFlowLayout = (FlowLayout) getLayoutInflater().inflate(R.layout.flowlayout, null);
		searchBar.setOnKeyListener(searchKeyListener);
		searchBar.addTextChangedListener(searchTextWatcher);
		searchBar.setFocusable(true);
		searchBar.setFocusableInTouchMode(true);
		searchRightButton.setOnClickListener(new SearchRightClickListener(this));
		resultList = (ListView) findViewById(R.id.listView);
		historyAdapter = new HistoryAdapter(this);
		clearHistoryButton = (RelativeLayout) findViewById(R.id.rl_clear_history);
		clearHistoryButton.setOnClickListener(new ClearHistoryClickListener(this));
		resultList.setFooterDividersEnabled(false);
		resultList.setAdapter(historyAdapter);
		resultList.setOnItemClickListener(itemClickListener);
		cancelButton = (TextView) findViewById(R.id.search_btn_cancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		
		searchBar.setOnEditorActionListener(new EditorActionListener(this));
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.search_layout;
	}
	
	@Override
	public void doInitViews(View rootView) {
		initViews();
	}

	@Override
	public void onViewsInitialized() {
		initData();
	}
	/**
	 * With no stored terms, it also empties the adapter's list and notifies it, so no old rows
	 * stay on screen.
	 */
	public void refreshHistoryVisibility()
    {
        final List<SearchKeywords> historyList = keywordStore.loadCache(null);
        if (historyList.size() > 0)
        {
            setHistoryVisible(true);
        }
        else
        {
            historyAdapter.getList().clear();
            historyAdapter.notifyDataSetChanged();
            setHistoryVisible(false);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	pageName = "";
	}
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// setIntent makes getIntent, which fillSearchKeyFromIntent reads, return the new extras
    	// instead of the launching ones.
    	setIntent(intent);
    	url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url))
        {
            url = "http://m.shop.example/s/search?keyword=";
        }
        
        //load history
        loadHistory();

		//fill searchKey if given
		fillSearchKeyFromIntent();
    }
    
    /**
     * 通过关键字到GoodsListActivity
     *
     * @param url
     * @param key
     */
    public void openGoodsList(String url, String key)
    {
        Bundle params = new Bundle();
        // Plain concatenation: a prefix ending in keyword= plus "tv" gives ...keyword=tv, which is
        // then signed before it is passed on.
        String searchUrl = url + key;
        params.putString("url", ApiHelper.appendSignatureAlways(searchUrl));
        params.putString("title", key);
        Intent intent = new Intent();
        intent.setClass(this, GoodsListActivity.class);
        // If a GoodsListActivity is already in the task, CLEAR_TOP returns to it and drops the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(params);
        this.startActivity(intent);
        ActivityLauncher.hideKeyboard(this, searchBar);
        finish();
        trackEvent("event_search", "" + key);
    }
}

/*
 * Implements a search screen that starts by showing the user's saved search history and the hot
 * searches loaded from the server, then swaps to a result list grouped by category once a query
 * runs. A query can start from the keyboard search action, from a history or hot-search tag, or
 * from a history row in listview_before. Each of these paths ends in clickSearch, which calls
 * startSearch and then moves the term to the front of the history stored under the "search_list"
 * key. startSearch sorts the response into the category lists that were handed to
 * SearchAfterAdapter in onCreate, so those lists are cleared and refilled in place before
 * notifyDataSetChanged, and the before-search views are hidden.
 */
package com.calvetia.reducefat.components.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.SPUtils;
import com.hzlh.sdk.util.YToast;
import com.module.ljpart.view.FlowLayout;
import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.calvetia.reducefat.Api.search.HotSearchBean;
import com.calvetia.reducefat.Api.search.SearchApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.util.InputMethodUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppActivity implements View.OnClickListener {

    EditText et_search;
    ImageView iv_clear;
    ListView listview_before;
    ListView listview_after;
    /**
     * Hot-search entries, shown both by searchBeforeAdapter and as tags in flowLayoutBottom;
     * getHotSearch refills this list in place.
     */
    List<HotSearchBean.hotSearchItem> hotSearchList = new ArrayList<>();
    /**
     * Result buckets filled by startSearch; these same list objects are given to
     * searchAfterAdapter, so they are cleared and refilled rather than reassigned.
     */
    List<HotSearchBean.hotSearchItem> recommendList = new ArrayList<>();
    List<HotSearchBean.hotSearchItem> pictureList = new ArrayList<>();
    List<HotSearchBean.hotSearchItem> videoList = new ArrayList<>();
    List<HotSearchBean.hotSearchItem> anchorList = new ArrayList<>();
    List<HotSearchBean.hotSearchItem> productList = new ArrayList<>();
    List<HotSearchBean.hotSearchItem> albumList = new ArrayList<>();
    List<HotSearchBean.hotSearchItem> columList = new ArrayList<>();
    List<HotSearchBean.hotSearchItem> songList = new ArrayList<>();
    SearchBeforeAdapter searchBeforeAdapter;
    SearchAfterAdapter searchAfterAdapter;
    private FlowLayout flowLayoutTop;
    private FlowLayout flowLayoutBottom;
    private LayoutInflater inflater;//填充器
    /**
     * Copy of the stored history taken once in onCreate to build the history tags; later searches
     * update storage but not this list.
     */
    private List<String> historyList = new ArrayList<String>();
    private TextView tvHotSearch;
    private RelativeLayout rlHistory;
    private LinearLayout llySearchAfter;
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search);

        findViewById(R.id.tv_cancel).setOnClickListener(this);

        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);

        et_search = (EditText) findViewById(R.id.et_search);
        // Shows the clear icon only while the box holds text; clearing through iv_clear also hides
        // the icon by way of this watcher.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable ed) {
                if (et_search.getText().toString().isEmpty()) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; it returns true only when a
                // non-empty query was started, while an empty query shows a toast and returns
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchText = et_search.getText().toString();
                    if (searchText.isEmpty()) {
                        YToast.shortToast(SearchActivity.this, "搜索内容不能为空");
                    } else {
                        clickSearch(searchText);

                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

        listview_before = (ListView) findViewById(R.id.listview_before);
        searchBeforeAdapter = new SearchBeforeAdapter(this, hotSearchList);
        listview_before.setAdapter(searchBeforeAdapter);
        // Maps a row position to either a history term or a hot entry; the history is reread from
        // storage on every click, so it includes searches made since onCreate.
        listview_before.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long numItem) {
                List<String> tempList = new ArrayList<>();
                int startNum = 0; //记录我的搜索里面热门搜索的头部以占了的 item 的数目
                //点击我的搜索
                SearchBeforeAdapter.SearchHistory cacheHistoryEntity = SPUtils.getInstance(SearchActivity.this).getObj("search_list", SearchBeforeAdapter.SearchHistory.class);
                if (cacheHistoryEntity != null && cacheHistoryEntity.getCon() != null && cacheHistoryEntity.getCon().size() > 0) {
                    tempList.addAll(cacheHistoryEntity.getCon());

                    // With stored history, startNum is its size plus two; with none it stays 0.
                    startNum = tempList.size() + 2;
                }
                // Example with three stored terms: startNum is 5, so positions 1 to 3 search terms
                // 0 to 2, positions 4 and 5 do nothing, and position 6 opens hot entry 0. Without
                // history, any position above 0 opens hot entry i - 1.
                if (tempList.size() > 0 && i > 0 && i < startNum - 1) {
                    et_search.setText(tempList.get(i - 1));
                    clickSearch(tempList.get(i - 1));
                } else if (hotSearchList.size() > 0 && i > startNum) {
                    //点击热门
                    ClickHotSearch.clickHotSearch(SearchActivity.this, hotSearchList.get(i - startNum - 1));
                }

            }
        });

        llySearchAfter = (LinearLayout) findViewById(R.id.lly_search_after);
        listview_after = (ListView) findViewById(R.id.listview_after);

        searchAfterAdapter = new SearchAfterAdapter(this, recommendList, anchorList, albumList, columList, songList, pictureList, videoList);
        listview_after.setAdapter(searchAfterAdapter);
        emptyView = findViewById(R.id.empty_view);

        getHotSearch();
        inflater = LayoutInflater.from(this);//获取填充器
        flowLayoutTop = (FlowLayout) findViewById(R.id.flowlayout_top);//我的搜索
        flowLayoutBottom = (FlowLayout) findViewById(R.id.flowlayout_bottom);//热门搜索
        tvHotSearch = (TextView) findViewById(R.id.tv_hot_search);
        rlHistory = (RelativeLayout) findViewById(R.id.rl_history);

        // Builds one clickable tag per stored term; when nothing is stored, the history tags and
        // the clear-history row stay hidden.
        SearchBeforeAdapter.SearchHistory cacheHistoryEntity = SPUtils.getInstance(this).getObj("search_list", SearchBeforeAdapter.SearchHistory.class);

        if (cacheHistoryEntity != null && cacheHistoryEntity.getCon() != null && cacheHistoryEntity.getCon().size() > 0) {
            historyList.addAll(cacheHistoryEntity.getCon());
            flowLayoutTop.setVisibility(View.VISIBLE);
            rlHistory.setVisibility(View.VISIBLE);

            for (int i = 0; i < historyList.size(); i++) {
                TextView textView = (TextView) inflater.inflate(R.layout.module_lj_view_search_tv,
                        flowLayoutTop, false);
                textView.setText(historyList.get(i));
                flowLayoutTop.addView(textView);
                // Each listener captures the term in its own final string, so every tag searches
                // its own text.
                final String s = textView.getText().toString();
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_search.setText(s);
                        clickSearch(s);
                    }
                });
            }

            // Clearing overwrites the stored entry with an empty string and removes the tags;
            // historyList itself is left as it was.
            rlHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.getInstance(SearchActivity.this).putString("search_list", "");
                    flowLayoutTop.removeAllViews();
                    rlHistory.setVisibility(View.GONE);
                }
            });

        } else {
            flowLayoutTop.setVisibility(View.GONE);
            rlHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the screen through the overridden finish, which also hides the keyboard.
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clear:
                et_search.setText("");
                break;
        }
    }

    /**
     * Loads hot searches; on a non-null result with a non-null entry list it replaces
     * hotSearchList, refreshes searchBeforeAdapter and adds one tag per entry to flowLayoutBottom,
     * hiding that area when the list is empty. A null result or entry list leaves everything
     * unchanged.
     */
    public void getHotSearch() {
        new SearchApi().getHotSearch(this, new CallBack<HotSearchBean>(this) {
            @Override
            public void onResultOk(HotSearchBean result) {
                super.onResultOk(result);
                if (result != null && result.getCon() != null) {
                    // Entries are replaced rather than appended, so the adapter does not keep
                    // entries from an earlier load.
                    hotSearchList.clear();
                    hotSearchList.addAll(result.getCon());
                    searchBeforeAdapter.notifyDataSetChanged();
                    if (hotSearchList != null && hotSearchList.size() > 0) {
                        flowLayoutBottom.setVisibility(View.VISIBLE);
                        tvHotSearch.setVisibility(View.VISIBLE);
                        // Tags are added to whatever flowLayoutBottom already holds; onCreate
                        // calls this method once.
                        for (int i = 0; i < hotSearchList.size(); i++) {
                            TextView textView = (TextView) inflater.inflate(R.layout.module_lj_view_search_tv,
                                    flowLayoutBottom, false);
                            textView.setText(hotSearchList.get(i).getResourceName());
                            flowLayoutBottom.addView(textView);
                            final String s = textView.getText().toString();
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    et_search.setText(s);
                                    clickSearch(s);
                                }
                            });
                        }
                    } else {
                        flowLayoutBottom.setVisibility(View.GONE);
                        tvHotSearch.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }

    /**
     * Runs the search and, on a successful callback, switches the screen to the result panel. With
     * a non-null entry list it sorts the entries into the category lists and passes keyWord to the
     * adapter; otherwise it empties the lists and sets emptyView on listview_after.
     */
    public void startSearch(final String keyWord) {
        new SearchApi().getSearchResult(this, keyWord, -1, new CallBack<HotSearchBean>(this) {
            @Override
            public void onResultOk(HotSearchBean result) {
                super.onResultOk(result);

                if (result != null && result.getCon() != null) {

                    // Buckets are emptied first, so results from an earlier query do not mix with
                    // this one.
                    recommendList.clear();
                    albumList.clear();
                    columList.clear();
                    songList.clear();
                    pictureList.clear();
                    videoList.clear();
                    anchorList.clear();

                    for (int i = 0; i < result.getCon().size(); i++) {

                        // For type 7 entries the logo string holds a list of image objects; only
                        // the url of the first one is kept.
                        if (result.getCon().get(i).getResourceType() == 7 && !TextUtils.isEmpty(result.getCon().get(i).getResourceLogo())) {
                            String curLogo = result.getCon().get(i).getResourceLogo();
                            // Example: [{"url":"a"},{"url":"b"}] loses its outer brackets, and
                            // splitting on } gives {"url":"a" and ,{"url":"b". Re-adding } to the
                            // first part yields {"url":"a"}, which Gson parses into ImgListBean.
                            String curLogoList[] = curLogo.substring(1, curLogo.length() - 1).split("\\}");
                            // If the first piece is blank, the original logo string is kept.
                            if (!TextUtils.isEmpty(curLogoList[0].trim())) {
                                String firstLogoUrl = curLogoList[0] + "}";
                                ImgListBean curEntity = new Gson().fromJson(firstLogoUrl, ImgListBean.class);
                                result.getCon().get(i).setResourceLogo(curEntity.getUrl());
                            }
                        }

                        // isHot 1 takes priority over type, so a hot entry of any type lands in
                        // recommendList. Otherwise types 3, 4, 5, 7, 6, 11 and 12 go to the album,
                        // song, recommend, column, picture, video and anchor lists, and any other
                        // type is dropped.
                        if (result.getCon().get(i).getIsHot() == 1) {
                            recommendList.add(result.getCon().get(i));
                        } else if (result.getCon().get(i).getResourceType() == 3) {
                            albumList.add(result.getCon().get(i));
                        } else if (result.getCon().get(i).getResourceType() == 4) {
                            songList.add(result.getCon().get(i));
                        } else if (result.getCon().get(i).getResourceType() == 5) {
                            recommendList.add(result.getCon().get(i));
                        } else if (result.getCon().get(i).getResourceType() == 7) {
                            columList.add(result.getCon().get(i));
                        } else if (result.getCon().get(i).getResourceType() == 6) {
                            pictureList.add(result.getCon().get(i));
                        } else if (result.getCon().get(i).getResourceType() == 11) {
                            videoList.add(result.getCon().get(i));
                        } else if (result.getCon().get(i).getResourceType() == 12) {
                            anchorList.add(result.getCon().get(i));
                        }
                    }

                    // Hides every before-search view and shows the result panel, the same switch
                    // the empty-result branch makes.
                    flowLayoutTop.setVisibility(View.GONE);
                    rlHistory.setVisibility(View.GONE);

                    flowLayoutBottom.setVisibility(View.GONE);
                    tvHotSearch.setVisibility(View.GONE);

                    listview_before.setVisibility(View.GONE);

                    llySearchAfter.setVisibility(View.VISIBLE);

                    searchAfterAdapter.notifyDataSetChanged();

                    searchAfterAdapter.setKeyWord(keyWord);


                } else {
                    // A null entry list still counts as a finished search: the buckets are emptied
                    // and emptyView is attached, so listview_after shows it instead of a blank
                    // list.
                    recommendList.clear();
                    albumList.clear();
                    columList.clear();
                    songList.clear();
                    pictureList.clear();
                    videoList.clear();
                    anchorList.clear();
                    searchAfterAdapter.notifyDataSetChanged();

                    flowLayoutTop.setVisibility(View.GONE);
                    rlHistory.setVisibility(View.GONE);

                    flowLayoutBottom.setVisibility(View.GONE);
                    tvHotSearch.setVisibility(View.GONE);

                    listview_before.setVisibility(View.GONE);

                    llySearchAfter.setVisibility(View.VISIBLE);

                    listview_after.setEmptyView(emptyView);
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }

    /**
     * 点击搜索
     */
    public void clickSearch(String searchStr) {
        // Starts the request first, then saves the term as the newest history entry, refreshes
        // searchBeforeAdapter and hides the keyboard.
        startSearch(searchStr);
        List<String> tempList = new ArrayList<>();
        SearchBeforeAdapter.SearchHistory cacheHistoryEntity = SPUtils.getInstance(this).getObj("search_list", SearchBeforeAdapter.SearchHistory.class);
        if (cacheHistoryEntity != null && cacheHistoryEntity.getCon() != null && cacheHistoryEntity.getCon().size() != 0) {
            // Removes stored copies of the term so it appears at the front; for example, stored
            // [a, b, c] with query b becomes [b, a, c].
            for (int i = 0; i < cacheHistoryEntity.getCon().size(); i++) {
                if (cacheHistoryEntity.getCon().get(i).equals(searchStr))
                    cacheHistoryEntity.getCon().remove(i);
            }
            tempList.add(searchStr);
            // The history is capped at ten: if ten or more older terms remain, only the first nine
            // follow the new term.
            if (cacheHistoryEntity.getCon().size() >= 10) {
                for (int i = 0; i < 9; i++) {
                    tempList.add(cacheHistoryEntity.getCon().get(i));
                }
            } else {
                if (cacheHistoryEntity.getCon() != null) {
                    tempList.addAll(cacheHistoryEntity.getCon());
                }
            }
            cacheHistoryEntity.setCon(tempList);
            SPUtils.getInstance(this).putObj("search_list", cacheHistoryEntity);
        } else {
            // When no usable history is stored, a new one holding just this term is saved.
            SearchBeforeAdapter.SearchHistory curHistory = new SearchBeforeAdapter.SearchHistory();
            tempList.add(searchStr);
            curHistory.setCon(tempList);
            SPUtils.getInstance(this).putObj("search_list", curHistory);

        }
        searchBeforeAdapter.notifyDataSetChanged();
        InputMethodUtils.hide(this);

    }


    @Override
    public void finish() {
        // Hides the keyboard before closing, both for the cancel button and for any other call to
        // finish.
        InputMethodUtils.hide(this);
        super.finish();
    }
}

/*
 * Shows every result of one search category in a single list. onCreate takes the category code and
 * keyword from the launching intent, titles the page from the code and binds SearchMoreAdapter to
 * searchMoreList, then requests results. The callback rewrites some logos and refills the same
 * list the adapter reads. Tapping a row hands its item to ClickHotSearch.
 */
package com.calvetia.reducefat.components.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.hzlh.sdk.net.CallBack;
import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.calvetia.reducefat.Api.search.HotSearchBean;
import com.calvetia.reducefat.Api.search.SearchApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchMoreActivity extends AppActivity {
    ListView list_view;
    List<HotSearchBean.hotSearchItem> searchMoreList=new ArrayList<>();
    SearchMoreAdapter searchMoreAdapter;
    int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more);
        type=getIntent().getIntExtra("type",0);
        // Codes 12, 3, 7, 4 and 6 get their own titles. 11, the default 0 and any other code fall
        // back to the last title.
        String typeStr=type==12?"主播":type==3?"专辑":type==7?"栏目":type==4?"单曲":type==6?"资讯":"视频";
        initHeader(typeStr);
        list_view=findViewById(R.id.list_view);
        // The adapter keeps this same list instance, so clearing and refilling it in the callback,
        // then calling notifyDataSetChanged, updates the rows.
        searchMoreAdapter=new SearchMoreAdapter(this,searchMoreList);
        list_view.setAdapter(searchMoreAdapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter has no header rows, so the click position indexes searchMoreList
                // directly.
                HotSearchBean.hotSearchItem curItem=searchMoreList.get(position);
                ClickHotSearch.clickHotSearch(SearchMoreActivity.this,curItem);
            }
        });
        String keyWord = getIntent().getStringExtra("keyWord");
        getSearchMoreList(keyWord);
    }

    //分类搜索
    public void getSearchMoreList(String keyWord){
        SearchApi searchApi=new SearchApi();
        searchApi.getSearchResult(this, keyWord, type,new CallBack<HotSearchBean>(this){
            @Override
            public void onResultOk(HotSearchBean result) {
                super.onResultOk(result);
                // A null result or content list leaves the current rows as they are.
                if(result ==null||result.getCon()==null){
                    return;
                }
                searchMoreList.clear();
                for (int i = 0; i < result.getCon().size(); i++) {
                    // For resourceType 7 the logo text is read as a bracketed run of JSON objects.
                    // The outer characters are cut off, the text is split at each closing brace,
                    // and the first piece, with its brace restored, is parsed as ImgListBean for
                    // its url. Example: [{"url":"a"},{"url":"b"}] yields {"url":"a"}, and the logo
                    // becomes a. A blank first piece empties the logo.
                    if(result.getCon().get(i).getResourceType()==7&&!TextUtils.isEmpty(result.getCon().get(i).getResourceLogo())){
                        String curLogo=result.getCon().get(i).getResourceLogo();
                        String[] curLogoList = curLogo.substring(1,curLogo.length()-1).split("\\}");
                        if(curLogoList[0].trim().isEmpty()){
                            result.getCon().get(i).setResourceLogo("");
                            continue;
                        }
                        String firstLogoUrl= curLogoList[0]+"}";
                        ImgListBean curEntity=new Gson().fromJson(firstLogoUrl,ImgListBean.class);
                        result.getCon().get(i).setResourceLogo(curEntity.getUrl());
                    }
                }
                searchMoreList.addAll(result.getCon());
                searchMoreAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }
}

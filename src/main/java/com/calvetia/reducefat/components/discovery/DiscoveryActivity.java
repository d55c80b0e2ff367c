/*
 * Builds the "发现" screen: a grid of eight tiles and, in a frame inside the layout, a
 * DiscoveryFragment. LoadFram sets the content view and fills the grid from two parallel arrays
 * through getList. InitView sets the header title and puts the fragment into R.id.frameLayout.
 */
package com.calvetia.reducefat.components.discovery;

import android.support.v4.app.FragmentTransaction;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryActivity extends AppActivity {

    private GridView gridView;
    /**
     * Tile titles, matched by index with image; getList reads name[i] for each index of image, so
     * it must have at least as many entries as image.
     */
    private String[] name = {"人气榜", "励志故事", "饮食课堂", "热门话题", "精选文章", "健身问答",
            "减脂知识", "同城热门"};
    private int[] image = {R.drawable.ic_discovery_gridview1, R.drawable.ic_discovery_gridview1,
            R.drawable.ic_discovery_gridview1, R.drawable.ic_discovery_gridview1,
            R.drawable.ic_discovery_gridview1, R.drawable.ic_discovery_gridview1,
            R.drawable.ic_discovery_gridview1, R.drawable.ic_discovery_gridview1 };

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_discovery);
        gridView = (GridView) findViewById(R.id.gv_discovery);
        // Each list map's "image" and "title" keys bind, in that order, to the item layout's
        // iv_discovery and tv_discovery views.
        SimpleAdapter mAdapter = new SimpleAdapter(DiscoveryActivity.this, getList(),
                R.layout.item_discovery_head, new String[]{"image", "title"}, new int[]{R.id.iv_discovery, R.id.tv_discovery});
        gridView.setAdapter(mAdapter);


    }
    /**
     * Builds one map per index i, pairing image[i] with name[i], so the eight entries give eight
     * tiles in array order.
     */
    public List<Map<String, Object>> getList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i=0;i<image.length;i++){
            Map<String, Object> map = new HashMap<>();
            map.put("image",image[i]);
            map.put("title",name[i]);
            list.add(map);
        }



        return list;
    }

    @Override
    protected void InitView() {
        initHeader("发现");
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the replace go through even if the activity's state has
        // already been saved.
        transaction.replace(R.id.frameLayout, new DiscoveryFragment()).commitAllowingStateLoss();
    }
}

/*
 * Builds a host list from fragment arguments. getInstance copies the host list into the argument
 * Bundle. onCreateView reads it back, copies its non-null entries into hostList, and binds
 * HostAdapter, which reads that same list. The layout's TextView becomes the ListView's empty
 * view, so it shows when there are no hosts. A row click opens AnchorInfoDetailActivity with that
 * host's anchorpersonId.
 */
package com.calvetia.reducefat.module.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.module.anchor.info.AnchorInfoDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放页的主持人面板：列出视频的主持人（头像、名字），点一行打开该主播的详情页。
 * 参数：主持人列表、视频 id、对象类型（"2" 直播，"3" 点播）。
 */
public class HostListFragment extends AppFragment {

    private ListView listView;
    private TextView emptyView;
    private List<AnchorpersonListEntity> hostList = new ArrayList<>();

    /**
     * 主持人列表可以为 null（视频没有主持人）
     */
    public static final HostListFragment getInstance(List<AnchorpersonListEntity> hostList, String id, String objType) {
        HostListFragment f = new HostListFragment();
        // Capacity 3 matches the three keys. When hostList is null the "hostList" key is simply
        // left out, and onCreateView then reads null.
        Bundle bundle = new Bundle(3);
        if (hostList != null) {
            // Copying into an ArrayList gives the Bundle a Serializable list whatever List type
            // was passed in, and later additions or removals in the caller's list do not reach the
            // fragment.
            bundle.putSerializable("hostList", (Serializable) new ArrayList<>(hostList));
        }
        bundle.putString("id", id);
        bundle.putString("objType", objType);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_host_list, null);
        listView = (ListView) view.findViewById(R.id.host_list_view);
        emptyView = (TextView) view.findViewById(R.id.host_empty_txt);
        List<AnchorpersonListEntity> list = (List<AnchorpersonListEntity>) getArguments().getSerializable("hostList");
        // Cleared first because onCreateView runs again whenever the view is recreated, for
        // example on return from the back stack; without this the field would collect duplicate
        // hosts.
        hostList.clear();
        if (list != null) {
            // 列表里可能有 null 项，跳过
            for (AnchorpersonListEntity e : list) {
                if (e != null) {
                    hostList.add(e);
                }
            }
        }
        listView.setAdapter(new HostAdapter());
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), AnchorInfoDetailActivity.class);
                // position indexes hostList directly; this works because the adapter rows are
                // exactly hostList in order, with the null entries already removed.
                intent.putExtra("anchorId", hostList.get(position).getAnchorpersonId());
                startActivity(intent);
            }
        });
        return view;
    }

    private class HostAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return hostList.size();
        }

        @Override
        public Object getItem(int position) {
            return hostList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            if (v == null) {
                // Rows are reused through the convertView argument; the child views are still
                // looked up on every call rather than kept in a holder.
                v = View.inflate(getActivity(), R.layout.item_host_list, null);
            }
            ImageView icon = (ImageView) v.findViewById(R.id.iv_host_icon);
            TextView name = (TextView) v.findViewById(R.id.tv_host_name);
            AnchorpersonListEntity host = hostList.get(position);
            name.setText(host.getAnchorpersonName());
            // An empty or null picture URL sets the placeholder directly, which also clears any
            // image a reused row still shows from an earlier host.
            if (!TextUtils.isEmpty(host.getAnchorpersonPic())) {
                YPic.with(getActivity()).shape(YPic.Shape.CIRCLE).into(icon).placeHolder(R.drawable.default_no).load(host.getAnchorpersonPic());
            } else {
                icon.setImageResource(R.drawable.default_no);
            }
            return v;
        }
    }
}

/*
 * Binds each classification column to a row with its title, a "more" link and a grid of its
 * albums. getView builds a fresh ClassifyItemAdapter per row over that column's album list. A grid
 * tap opens AlbumActivity for that album and logs the action, while the grid's play button is
 * forwarded to the IZhuanJiPlay set by the owning activity. The "more" link carries its row
 * position as a view tag and opens ZhuanJiActivity for that column. The column list is held by
 * reference, so callers change it in place and then call notifyDataSetChanged.
 */
package com.calvetia.reducefat.components.classify;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetia.reducefat.Api.classify.OldClassificationBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.module.single.AlbumActivity;
import com.calvetia.reducefat.module.single.ZhuanJiActivity;
import com.calvetia.reducefat.view.AtMostGridView;

import java.util.List;

public class ClassifyContentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    // 数组
    private List<OldClassificationBean.columnItem> columnlist;
    /**
     * jcArray, column and itemAdapter are overwritten on every getView call and only reflect the
     * last row bound; the click listeners look columns up again by position instead.
     */
    private List<OldClassificationBean.columnItem.albumDetailItem> jcArray;
    private OldClassificationBean.columnItem column;
    private OldClassificationBean.columnItem column1;
    private String titleName;
    private ClassifyItemAdapter itemAdapter;
    /**
     * Passed unchanged to ZhuanJiActivity; ClassifyContentActivity supplies an empty string.
     */
    private String providerType;
    /**
     * Copied into TrackerPath.CLASSIFY_LEVEL_NAME when an album is opened; ClassifyContentActivity
     * passes its screen title.
     */
    private String label;
    private IZhuanJiPlay playZhuanJi;

    public ClassifyContentAdapter(Context con, List<OldClassificationBean.columnItem> arr, String pType, String label) {
        context = con;
        inflater = LayoutInflater.from(con);
        columnlist = arr;
        providerType = pType;
        this.label = label;
    }

    @Override
    public int getCount() {
        return columnlist.size();
    }

    @Override
    public Object getItem(int pos) {
        return columnlist.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.classify_content_adapter, null);
            viewHolder.conmsg = (TextView) convertView.findViewById(R.id.classify_title_msg);
            viewHolder.more = (TextView) convertView.findViewById(R.id.classify_con_more);
            viewHolder.con = (AtMostGridView) convertView.findViewById(R.id.classify_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The row position is stored on the "more" view so its click can find the right column
        // even after the row view is recycled for another position.
        viewHolder.more.setTag(position);
        jcArray = columnlist.get(position).getAlbumDetailList();
        // A new grid adapter is created on every bind, recycled rows included, so the grid always
        // shows the albums of the row now bound.
        itemAdapter = new ClassifyItemAdapter(context, jcArray);
        viewHolder.con.setAdapter(itemAdapter);
        viewHolder.con.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Looked up at click time from the captured row position and the grid position,
                // not from jcArray, which may by then belong to another row.
                OldClassificationBean.columnItem.albumDetailItem album = columnlist.get(position).getAlbumDetailList()
                        .get(pos);
                Intent intent = new Intent(context, AlbumActivity.class);
                intent.putExtra("zjId", String.valueOf(album.getAlbumId()));
                intent.putExtra("providerCode", String.valueOf(album.getProviderId()));
                context.startActivity(intent);
                UploadUserAction.UploadAction("0", String.valueOf(album.getAlbumId()), String.valueOf(album.getProviderId()),
                        "3", "ClassifyContentAdapter");
                TrackerPath.WHERE = 3;
                TrackerPath.CLASSIFY_LEVEL_NAME = label;
            }
        });
        itemAdapter.setmPlayAlbum(new ClassifyItemAdapter.MPlayAlbum() {
            @Override
            public void play(OldClassificationBean.columnItem.albumDetailItem album, View view) {
                // Relays to the activity's listener; setPlayZhuanJi must have been called before
                // any play button is tapped.
                playZhuanJi.play(album, view);
            }
        });

        column = columnlist.get(position);
        titleName = column.getAtypeName();
        viewHolder.conmsg.setText(titleName);
        viewHolder.more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag set in getView is an Integer, unboxed by this cast.
                int index = (int) v.getTag();
                column1 = columnlist.get(index);
                Intent inten = new Intent(context, ZhuanJiActivity.class);
                inten.putExtra("where", "1");
                inten.putExtra("atypeId", column1.getAtypeId());
                inten.putExtra("firstin", true);
                inten.putExtra("titleName", column1.getAtypeName());
                inten.putExtra("providerType", providerType);
                inten.putExtra("providerCode", "-2");
                inten.putExtra("providerLogo", "");
                inten.putExtra("noshare", true);
                List<OldClassificationBean.columnItem.albumDetailItem> albums = column1.getAlbumDetailList();
                // columnId is sent only when the column has at least one album, and it is the
                // first album's id.
                if (albums != null && albums.size() > 0) {
                    inten.putExtra("columnId", albums.get(0).getAlbumId());
                }
                context.startActivity(inten);
            }
        });
        return convertView;

    }

    private final class ViewHolder {
        public TextView conmsg;
        public TextView more;
        public AtMostGridView con;
    }

    public IZhuanJiPlay getPlayZhuanJi() {
        return playZhuanJi;
    }

    public void setPlayZhuanJi(IZhuanJiPlay playZhuanJi) {
        this.playZhuanJi = playZhuanJi;
    }

    /**
     * Implemented by the hosting activity to start playback of an album picked in any column's
     * grid.
     */
    public interface IZhuanJiPlay{
        void play(OldClassificationBean.columnItem.albumDetailItem album, View view);
    }
}

/*
 * Shows the signed-in user's favourite albums and songs in two tabs, each a ListView over a list
 * of checkable wrapper items built from server beans. onResume fetches both lists through
 * FavouriteApi, and LoadFram wires the adapters and row taps. onClick drives an edit mode in which
 * rows can be checked, all selected and removed: removal updates the local lists first, then sends
 * the request and lowers the stored favourite count on success. bInAlbum picks the tab that the
 * shared select-all icon, delete bar and empty message act on, and bEditing stops row taps from
 * opening or playing content.
 */
package com.calvetia.reducefat.module.mine.favorite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.favourite.FavouriteAlbumListBean;
import com.calvetia.reducefat.Api.favourite.FavouriteApi;
import com.calvetia.reducefat.Api.favourite.FavouriteSongListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.module.play.PlaySongActivity;
import com.calvetia.reducefat.module.play.PlayerUtil;
import com.calvetia.reducefat.module.single.AlbumActivity;
import com.calvetia.reducefat.util.Util;
import com.calvetia.reducefat.view.PlayBtnView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteMainActivity extends AppActivity implements View.OnClickListener{
    /**
     * Bar shown only in edit mode; its visibility is switched together with the header's rightTxt
     * and rightImg.
     */
    View favorite_del_bottom_rly;
    /**
     * The select-all icon is shared by both tabs; its tag holds the state as "0" or "1", and the
     * image is always set to match the tag.
     */
    ImageView select_all_favorite_album, cancel_favorite_album;
    private ListView album_listview;
    private FavoriteAlbumAdapter album_listadapter;
    private ListView song_listview;
    private FavoriteAdapter song_listadapter;
    /**
     * Beans as received from the server; row taps index this list by adapter position, so it must
     * keep the same order and length as tempalbumList.
     */
    private List<FavouriteAlbumListBean.AlbumBean> albumList = new ArrayList<>();
    /**
     * Adapter data: one AlbumItem per bean in albumList, adding the per-row checked flag used in
     * edit mode.
     */
    private List<AlbumItem> tempalbumList = new ArrayList<>();
    /**
     * Song counterpart of albumList, kept in step with tempsongList in the same way.
     */
    private List<FavouriteSongListBean.SongBean> songList = new ArrayList<>();
    private List<SongItem> tempsongList = new ArrayList<>();

    /**
     * True while the album tab is shown, false for the song tab; it routes every shared control to
     * one of the two lists.
     */
    boolean bInAlbum = true;
    TextView favorite_main_album;
    TextView favorite_main_song;
    ImageView favorite_main_album_img, favorite_main_song_img;
    TextView no_favorite;

    /**
     * Static, so it belongs to the class rather than to one screen instance; true only between a
     * tap on rightImg and leaving edit mode.
     */
    public static boolean bEditing = false;

    @Override
    protected void InitView() {
        // rightImg enters edit mode and rightTxt leaves it; both start hidden until loaded data or
        // a tab change shows there is something to manage.
        initHeader("我的收藏");
        rightImg.setImageResource(R.drawable.favorite_main_bulkmanage);
        rightImg.setOnClickListener(this);
        rightTxt.setText("完成");
        rightTxt.setOnClickListener(this);
        rightTxt.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
    }

    @Override
    protected void LoadFram() {
        setContentView(R.layout.favorite_main_activity);
        album_listview = (ListView)findViewById(R.id.album_listview);
        album_listadapter = new FavoriteAlbumAdapter(this, tempalbumList);
        album_listview.setAdapter(album_listadapter);
        album_listadapter.setItemClick(new FavoriteAlbumAdapter.IItemClick() {
            @Override
            public void click() {

                // With an empty list the loop never runs, so isAll stays true and the icon is set
                // to the selected state.
                boolean isAll = true;

                // Runs after a row's check changes and re-derives the select-all icon, so checking
                // the last unchecked row turns it on and unchecking any row turns it off.
                for(int i = 0; i < tempalbumList.size(); i++){
                    if(!tempalbumList.get(i).bChecked){
                        isAll = false;
                    }
                }

                if(isAll)
                {
                    select_all_favorite_album.setTag("1");
                    select_all_favorite_album.setImageResource(R.drawable.check_select);
                }
                else{
                    select_all_favorite_album.setTag("0");
                    select_all_favorite_album.setImageResource(R.drawable.check_noselect);
                }
            }
        });

        song_listview = (ListView)findViewById(R.id.song_listview);
        song_listadapter = new FavoriteAdapter(this, tempsongList);
        song_listview.setAdapter(song_listadapter);

        // Same re-derivation for songs; it writes the same icon, which is safe because only one
        // tab is visible and active at a time.
        song_listadapter.setItemClick(new FavoriteAdapter.IItemClick() {
            @Override
            public void click() {
                boolean isAll = true;

                for(int i = 0; i < tempsongList.size(); i++){
                    if(!tempsongList.get(i).bChecked){
                        isAll = false;
                    }
                }

                if(isAll)
                {
                    select_all_favorite_album.setTag("1");
                    select_all_favorite_album.setImageResource(R.drawable.check_select);
                }
                else{
                    select_all_favorite_album.setTag("0");
                    select_all_favorite_album.setImageResource(R.drawable.check_noselect);
                }
            }
        });

        playBtnView = (PlayBtnView)findViewById(R.id.play_btn);

        favorite_del_bottom_rly = findViewById(R.id.favorite_del_bottom_rly);
        select_all_favorite_album = (ImageView)findViewById(R.id.select_all_favorite_album);
        // Set before any click can happen, because later code calls getTag().equals without a null
        // check.
        select_all_favorite_album.setTag("0");
        select_all_favorite_album.setOnClickListener(this);
        cancel_favorite_album = (ImageView)findViewById(R.id.cancel_favorite_album);
        cancel_favorite_album.setOnClickListener(this);
        findViewById(R.id.cancel_favorite_all).setOnClickListener(this);
        favorite_main_album = (TextView)findViewById(R.id.favorite_main_album);
        favorite_main_album.setOnClickListener(this);
        favorite_main_song = (TextView)findViewById(R.id.favorite_main_song);
        favorite_main_song.setOnClickListener(this);
        no_favorite = (TextView)findViewById(R.id.no_favorite);

        favorite_main_album_img = (ImageView)findViewById(R.id.favorite_main_album_img);
        favorite_main_song_img = (ImageView)findViewById(R.id.favorite_main_song_img);

        album_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // In edit mode a tap does not open the album.
                if (!bEditing)
                {
                    Intent intent = new Intent(FavoriteMainActivity.this, AlbumActivity.class);
                    // pos indexes albumList, relying on it having the same order as the adapter's
                    // tempalbumList.
                    intent.putExtra("zjId", String.valueOf(albumList.get(pos).getColumnId()));
                    intent.putExtra("providerCode", String.valueOf(albumList.get(pos).getProviderCode()));
                    startActivity(intent);

                    // Sent after the album screen is started, with the album id and the current
                    // user id.
                    upDateAlbumSongId(String.valueOf(albumList.get(pos).getColumnId()));
                }
            }
        });

        song_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                // Checks run in this order: a paid song (needPay 1) that is not expired and not an
                // audition only shows the pay reminder, then a song with deleteStatus 1 only shows
                // a deletion toast; both toasts appear even in edit mode.
                if(songList.get(pos).getNeedPay() == 1 && songList.get(pos).getIsExpired() != 1 && songList.get(pos).getIsAudition() == 0){
                    YToast.shortToast(FavoriteMainActivity.this, getString(R.string.album_pay_remind));
                }
                else if(songList.get(pos).getDeleteStatus() == 1){
                    YToast.shortToast(FavoriteMainActivity.this, "该单曲已被删除");
                }
                else {
                    // Only a normal song, outside edit mode, reaches playback.
                    if (!bEditing) {

                        playSong(songList.get(pos));

                    }
                }
            }
        });
    }

    /**
     * Starts playback only when the player service exists and is not already playing this song's
     * URL, then always opens the play screen. Example: tapping the song already playing skips
     * fastSongPlay and just shows its player, and with no service instance the screen still opens.
     */
    public void playSong(FavouriteSongListBean.SongBean songBean){
        if(XlPlayerService.instance != null){
            if(!XlPlayerService.instance.getCurPlayUrl().equals(songBean.getPlayUrl())) {
                PlayerUtil.fastSongPlay(this, "", songBean.getSongId(), songBean.getPlayUrl(), songBean.getSongName(), String.valueOf(songBean.getAlbumId()), songBean.getLogo(),
                        "", songBean.getAlbumName(), String.valueOf(songBean.getProviderCode()));
            }
        }

        Intent intent = new Intent(this, PlaySongActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded on every resume, so returning from an album or player screen refreshes
        // both tabs; nothing is fetched without a logged-in user.
        if (Constants.isLogin && Constants.userMode != null) {
            initData();
        }
    }

    @Override
    protected void onPause() {
        // Edit mode is cleared when the screen is left, together with its buttons and delete bar.
        if (rightTxt.getVisibility() == View.VISIBLE) {
            onClick(rightTxt);
        }
        bEditing = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initData(){
        // The album and song requests are independent, and their callbacks may arrive in either
        // order; each one touches only its own list and tab label.
        new FavouriteApi().getFavouriteAlbumList(this, Constants.userMode.getId(), new CallBack<FavouriteAlbumListBean>(this) {
            @Override
            public void onResultOk(FavouriteAlbumListBean favouriteAlbumListBean) {
                // A non-empty result rebuilds both lists from scratch, and every new AlbumItem
                // starts unchecked, so any selection made before the reload is lost.
                if(favouriteAlbumListBean.getCon() != null && favouriteAlbumListBean.getCon().size() > 0)
                {
                    albumList.clear();
                    albumList.addAll(favouriteAlbumListBean.getCon());
                    tempalbumList.clear();

                    for(int i = 0; i < albumList.size(); i++)
                    {
                        tempalbumList.add(new AlbumItem(albumList.get(i)));
                    }

                    favorite_main_album.setText("专辑("+albumList.size()+")");
                    album_listadapter.notifyDataSetChanged();
                    // Only a non-empty album result shows the manage button here; an empty one
                    // leaves it as it was.
                    rightImg.setVisibility(View.VISIBLE);
                }
                else{
                    favorite_main_album.setText("专辑(0)");
                    tempalbumList.clear();
                    album_listadapter.notifyDataSetChanged();
                }

                // The empty message belongs to whichever tab is visible, so this callback changes
                // it only while the album tab is shown.
                if(bInAlbum)
                {
                    if(tempalbumList.size() == 0)
                    {
                        no_favorite.setVisibility(View.VISIBLE);
                    }
                    else{
                        no_favorite.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Song request, handled the same way as the album one but showing the manage button only
        // through onTabChange.
        new FavouriteApi().getFavouriteSongList(this, Constants.userMode.getId(), "", new CallBack<FavouriteSongListBean>(this) {
            @Override
            public void onResultOk(FavouriteSongListBean favouriteSongListBean) {
                if(favouriteSongListBean.getCon() != null && favouriteSongListBean.getCon().size() > 0)
                {
                    songList.clear();
                    songList.addAll(favouriteSongListBean.getCon());
                    tempsongList.clear();

                    for (int i = 0; i < songList.size(); i++) {
                        tempsongList.add(new SongItem(songList.get(i)));
                    }
                    song_listadapter.notifyDataSetChanged();
                    favorite_main_song.setText("节目("+songList.size()+")");

                }
                else{
                    favorite_main_song.setText("节目(0)");
                    tempsongList.clear();
                    song_listadapter.notifyDataSetChanged();
                }

                // Changes the empty message only while the song tab is visible.
                if(!bInAlbum)
                {
                    if(tempsongList.size() == 0)
                    {
                        no_favorite.setVisibility(View.VISIBLE);
                    }
                    else{
                        no_favorite.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Leaving edit mode clears the select-all icon, swaps the header buttons back and
            // hides the delete bar.
            case R.id.right_txt:
            {
                select_all_favorite_album.setTag("0");
                select_all_favorite_album.setImageResource(R.drawable.check_noselect);

                rightImg.setVisibility(View.VISIBLE);
                rightTxt.setVisibility(View.GONE);
                favorite_del_bottom_rly.setVisibility(View.GONE);

                bEditing = false;

                if(bInAlbum) {

                    // Rebuilding the wrappers from the beans discards every checked flag, because
                    // new items start unchecked.
                    tempalbumList.clear();
                    for (int i = 0; i < albumList.size(); i++) {
                        tempalbumList.add(new AlbumItem(albumList.get(i)));
                    }
                    album_listadapter.notifyDataSetChanged();

                    // Removes the bottom space added on entering edit mode.
                    album_listview.setPadding(0, 0,0, 0);
                }
                else{

                    tempsongList.clear();
                    for (int i = 0; i < songList.size(); i++) {
                        tempsongList.add(new SongItem(songList.get(i)));
                    }
                    song_listadapter.notifyDataSetChanged();

                    song_listview.setPadding(0, 0,0, 0);
                }

            }
            break;
            case R.id.right_img:
            {
                rightImg.setVisibility(View.GONE);
                rightTxt.setVisibility(View.VISIBLE);
                favorite_del_bottom_rly.setVisibility(View.VISIBLE);

                // Entering edit mode keeps the current checks; notifyDataSetChanged redraws the
                // visible tab's rows.
                bEditing = true;

                if(bInAlbum)
                {
                    album_listadapter.notifyDataSetChanged();

                    // Leaves 52dp of padding at the bottom of the list while the delete bar is
                    // visible.
                    album_listview.setPadding(0, 0,0, Util.dip2px(this, 52));
                }
                else{
                    song_listadapter.notifyDataSetChanged();

                    song_listview.setPadding(0, 0,0, Util.dip2px(this, 52));
                }
            }
            break;
            case R.id.favorite_main_album:
            {
                // Switching tabs always leaves edit mode; onTabChange resets the shared controls
                // and clears all checks.
                bInAlbum = true;
                bEditing = false;
                onTabChange();
                break;
            }
            case R.id.favorite_main_song:
            {
                bInAlbum = false;
                bEditing = false;
                onTabChange();
                break;
            }
            case R.id.select_all_favorite_album:
            {

                // Toggles the tag, then copies the new state into every row of the visible tab.
                if(select_all_favorite_album.getTag().equals("0"))
                {
                    select_all_favorite_album.setTag("1");
                    select_all_favorite_album.setImageResource(R.drawable.check_select);
                }
                else{
                    select_all_favorite_album.setTag("0");
                    select_all_favorite_album.setImageResource(R.drawable.check_noselect);
                }

                if(bInAlbum) {

                    // Loops over albumList's size but writes into tempalbumList, relying on the
                    // two lists having equal length.
                    for(int i = 0; i < albumList.size(); i++)
                    {
                        tempalbumList.get(i).bChecked = select_all_favorite_album.getTag().equals("1");
                    }
                    album_listadapter.notifyDataSetChanged();
                }
                else{
                    for(int i = 0; i < tempsongList.size(); i++)
                    {
                        tempsongList.get(i).bChecked = select_all_favorite_album.getTag().equals("1");
                    }
                    song_listadapter.notifyDataSetChanged();
                }
            }
            break;
            case R.id.cancel_favorite_album:
            {
                if(bInAlbum) {

                    // the server receives the ids of the albums that stay favourites
                    String ids = "";
                    int checkedCount = 0;
                    // Counts the checked rows and builds a list of the unchecked rows' ids, each
                    // followed by a comma. Example: rows with ids 5, 8, 9 where only 8 is checked
                    // give checkedCount 1 and ids "5,9,".
                    for(int i = 0, len = tempalbumList.size(); i < len; i++){
                        if(tempalbumList.get(i).bChecked){
                            checkedCount++;
                        }
                        else
                        {
                            ids += tempalbumList.get(i).albumBean.getId();
                            ids += ",";
                        }
                    }

                    // With nothing checked, no request is sent and the list stays unchanged.
                    if(checkedCount != 0) {
                        // Rows are removed locally before the server replies; the reply only
                        // decides the toast and the counter update.
                        cancelAlbum();
                        // Copied into a local variable so the callback can read the count after
                        // the loop's variables are gone.
                        int curCount = checkedCount;
                        new FavouriteApi().setFavoriteAlbumList(this, Constants.userMode.getId(), ids, new CallBack<BaseBean>(this) {
                            @Override
                            public void onResultOk(BaseBean baseBean) {
                                if (baseBean.getRt() == 1) {
                                    // On success (rt 1) the user's stored favourite count drops by
                                    // the number of albums removed.
                                    Constants.userBean.getCon().getUserExtendInfo().setCollectNum(Constants.userBean.getCon().getUserExtendInfo().getCollectNum() - curCount);
                                    YToast.shortToast(FavoriteMainActivity.this, "取消收藏成功");
                                } else {
                                    YToast.shortToast(FavoriteMainActivity.this, "取消收藏失败");
                                }
                            }
                        });


                    }
                }
                else{

                    int count = 0;
                    String ids = "";
                    // For songs the request carries the checked ids, the ones being removed.
                    for(int i = 0, len = tempsongList.size(); i < len; i++){
                        if(tempsongList.get(i).bChecked){
                            count++;
                            ids += tempsongList.get(i).songBean.getId();
                            ids += ",";
                        }
                    }

                    // Drops the final comma: checked ids 3 and 7 build "3,7," and become "3,7".
                    if(count >= 1){
                        ids = ids.substring(0, ids.length() - 1);
                    }

                    if(count != 0) {
                        cancelSong();
                        int curCount = count;
                        // The same local-first removal as for albums, then the cancel request with
                        // the joined ids.
                        new FavouriteApi().cancelFavouriteSongs(this, ids, new CallBack<BaseBean>(this) {
                            @Override
                            public void onResultOk(BaseBean baseBean) {
                                if (baseBean.getRt() == 1) {
                                    Constants.userBean.getCon().getUserExtendInfo().setCollectNum(Constants.userBean.getCon().getUserExtendInfo().getCollectNum() - curCount);
                                    YToast.shortToast(FavoriteMainActivity.this, "取消收藏成功");
                                } else {
                                    YToast.shortToast(FavoriteMainActivity.this, "取消收藏失败");
                                }
                            }
                        });
                    }
                }

                }
            break;
            default:
                break;
        }

    }

    /**
     * Resets the shared edit controls, shows the list for bInAlbum with its tab colours and
     * indicator, and shows or hides the empty message and manage button by that list's size.
     */
    public void onTabChange()
    {
        select_all_favorite_album.setTag("0");
        select_all_favorite_album.setImageResource(R.drawable.check_noselect);

        rightTxt.setVisibility(View.GONE);
        favorite_del_bottom_rly.setVisibility(View.GONE);
        if(bInAlbum) //点击进入专辑
        {
            album_listview.setVisibility(View.VISIBLE);
            song_listview.setVisibility(View.GONE);
            album_listadapter.notifyDataSetChanged();

            favorite_main_album.setTextColor(getResources().getColor(R.color.tab_selected_font));
            favorite_main_song.setTextColor(getResources().getColor(R.color.tab_normal_font));
            favorite_main_album.setBackgroundColor(getResources().getColor(R.color.tab_selected_bg));
            favorite_main_song.setBackgroundColor(getResources().getColor(R.color.tab_normal_bg));

            favorite_main_album_img.setVisibility(View.VISIBLE);
            favorite_main_song_img.setVisibility(View.GONE);

            // An empty tab hides the manage button, since there is nothing to select.
            if(tempalbumList.size() == 0)
            {
                no_favorite.setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.GONE);
            }
            else{
                no_favorite.setVisibility(View.GONE);
                rightImg.setVisibility(View.VISIBLE);
            }

        }
        else
        {
            album_listview.setVisibility(View.GONE);
            song_listview.setVisibility(View.VISIBLE);
            song_listadapter.notifyDataSetChanged();

            favorite_main_album.setTextColor(getResources().getColor(R.color.tab_normal_font));
            favorite_main_song.setTextColor(getResources().getColor(R.color.tab_selected_font));
            favorite_main_album.setBackgroundColor(getResources().getColor(R.color.tab_normal_bg));
            favorite_main_song.setBackgroundColor(getResources().getColor(R.color.tab_selected_bg));

            favorite_main_album_img.setVisibility(View.GONE);
            favorite_main_song_img.setVisibility(View.VISIBLE);

            if(tempsongList.size() == 0)
            {
                no_favorite.setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.GONE);
            }
            else{
                no_favorite.setVisibility(View.GONE);
                rightImg.setVisibility(View.VISIBLE);
            }

        }

        // Clears the checks in both tabs, so a selection never carries over from one tab to the
        // other.
        for(int i = 0; i < tempalbumList.size(); i++){
            tempalbumList.get(i).bChecked = false;
        }
        for(int i = 0; i < tempsongList.size(); i++){
            tempsongList.get(i).bChecked = false;
        }
    }

    /**
     * Wraps one song bean with the checked flag used in edit mode; a new item always starts
     * unchecked.
     */
    public class SongItem
    {
        FavouriteSongListBean.SongBean songBean;
        boolean bChecked;

        public SongItem(FavouriteSongListBean.SongBean songBean){this.songBean = songBean; bChecked = false;}
    }

    /**
     * Wraps one album bean with its checked flag, starting unchecked.
     */
    public class AlbumItem
    {
        FavouriteAlbumListBean.AlbumBean albumBean;
        boolean bChecked;

        public AlbumItem(FavouriteAlbumListBean.AlbumBean albumBean){this.albumBean = albumBean; bChecked = false;}
    }

    /**
     * Removes the checked album rows and rebuilds albumList from what remains, then updates the
     * tab count. Example: checks [false, true, true, false] remove rows 1 and 2 and keep rows 0
     * and 3, so the label shows two albums.
     */
    public void cancelAlbum(){
        // After each removal i and len both step back, so the row that moved into position i is
        // checked on the next pass and the loop stops at the shrunken size.
        for(int i = 0, len = albumList.size(); i < len; i++){
            if(tempalbumList.get(i).bChecked){
                tempalbumList.remove(i);
                i--;
                len--;
            }
        }

        // albumList is rebuilt from the surviving wrappers to keep the two lists the same length
        // and order.
        albumList.clear();
        for(int i = 0; i < tempalbumList.size(); i++)
        {
            albumList.add(tempalbumList.get(i).albumBean);
        }

        favorite_main_album.setText("专辑("+albumList.size()+")");
        album_listadapter.notifyDataSetChanged();

        // A select-all tag of "1" means every row was checked and the list is now empty; in any
        // other case edit mode stays on.
        if(select_all_favorite_album.getTag() == null || !select_all_favorite_album.getTag().equals("1"))
            return;

        select_all_favorite_album.setTag("0");
        select_all_favorite_album.setImageResource(R.drawable.check_noselect);

        rightImg.setVisibility(View.VISIBLE);
        rightTxt.setVisibility(View.GONE);
        favorite_del_bottom_rly.setVisibility(View.GONE);

        bEditing = false;

        // With nothing left, the screen leaves edit mode, shows the empty message and hides the
        // manage button.
        no_favorite.setVisibility(View.VISIBLE);
        rightImg.setVisibility(View.GONE);
    }

    /**
     * Song counterpart of cancelAlbum: it drops the checked rows, rebuilds songList, and leaves
     * edit mode when select-all had emptied the tab.
     */
    public void cancelSong(){
        for(int i = 0, len = songList.size(); i < len; i++){
            if(tempsongList.get(i).bChecked){
                tempsongList.remove(i);
                i--;
                len--;
            }
        }

        songList.clear();
        for(int i = 0; i < tempsongList.size(); i++)
        {
            songList.add(tempsongList.get(i).songBean);
        }

        favorite_main_song.setText("节目("+songList.size()+")");
        song_listadapter.notifyDataSetChanged();

        if(select_all_favorite_album.getTag() == null || !select_all_favorite_album.getTag().equals("1"))
            return;

        select_all_favorite_album.setTag("0");
        select_all_favorite_album.setImageResource(R.drawable.check_noselect);

        rightImg.setVisibility(View.VISIBLE);
        rightTxt.setVisibility(View.GONE);
        favorite_del_bottom_rly.setVisibility(View.GONE);

        bEditing = false;

        no_favorite.setVisibility(View.VISIBLE);
        rightImg.setVisibility(View.GONE);
    }

    /**
     * Sends the opened album's id with the current user id; the call passes no callback, so its
     * result is not handled here.
     */
    private void upDateAlbumSongId(String albumId) {
        new FavouriteApi().updateAlbumSongId(albumId, Constants.userMode.getId());
    }
}

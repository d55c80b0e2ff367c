/*
 * Shows one album's detail page: a header with cover, blurred backdrop, description, anchor row
 * and purchase panel, followed by the album's song list under pull-to-refresh. Loading data always
 * goes through getSongListXQ. It takes the album id and provider code from the intent plus the
 * sort value kept in the middle header's sort tag, and on success it refills the shared songList
 * and anchorpersonList in place before notifying their adapters. albumInfo stays null until a load
 * succeeds and is reset to null on a new intent and after a payment notice, so click handlers
 * check it first. Login, purchase and favourite actions each end by reloading the album or
 * updating the favourite button and its tag.
 */
package com.calvetia.reducefat.module.single;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.ActivityStackManager;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.album.AlbumApi;
import com.calvetia.reducefat.Api.favourite.FavouriteApi;
import com.calvetia.reducefat.Api.qa.QAApi;
import com.calvetia.reducefat.Api.qa.model.AlipayOrderBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.download.TaskChangeEvent;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.PlayActivity;
import com.calvetia.reducefat.module.play.PlaySongActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.module.wallet.WalletPayConfirmFragment;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.util.FormatUtil;
import com.calvetia.reducefat.util.PlayUtil;
import com.calvetia.reducefat.util.PlayWxShareUtil;
import com.calvetia.reducefat.util.Util;
import com.calvetia.reducefat.view.PlayBtnView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 专辑点播详情<br/>
 */
public class AlbumActivity extends AppActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Pull-to-refresh container around the list; a pull reloads the album with the current sort
     * tag, and both load callbacks call refreshComplete to end the spinner.
     */
    private PtrClassicFrameLayout ptrFrameLayout;
    private ListView album_activity_list;
    /**
     * Bar outside the list that is shown only while the middle header sits more than 56dp below
     * the top of the list.
     */
    private View album_activity_function;
    /**
     * Favourite button whose String tag holds the state: "-1" before any load, then "1" for
     * collected and "0" otherwise; onClick acts only on "0" or "1".
     */
    private TextView album_activity_favorite;
    /**
     * Sort button in the pinned bar; its Integer tag is kept equal to album_activity_sort's tag,
     * but only that other tag is read as the sort value.
     */
    private TextView album_activity_headsort;
    private TextView album_activity_headcount;
    /**
     * Pinned copy of the sort and count bar, shown once the first list header has scrolled out of
     * view.
     */
    private View album_activity_secondhead;
    /**
     * First list header, inflated without a parent and added to the list, holding cover, name,
     * description, anchors and price.
     */
    private View album_activity_header;
    private ImageView album_activity_background;
    private ImageView album_activity_image;
    private TextView album_activity_name;
    private TextView album_activity_describe;
    private RecyclerView album_activity_recyclerview;

    private RelativeLayout payLayout;
    private TextView newPriceTxt;
    private TextView oldPriceTxt;
    private TextView oldPriceTagTxt;
    private TextView timeLimitTxt;
    private Button buyBtn;

    /**
     * Second list header with count, sort and download; with album_activity_header it shifts list
     * positions by two.
     */
    private View album_activity_middle;
    private TextView album_activity_sort;
    private TextView album_activity_count;

    private AlbumAdapter adapter;
    private AlbumMoreAdapter albumMoreAdapter;
    /**
     * Filled from the "zjId" and "providerCode" extras; getStringExtra returns null when an extra
     * is absent, so the "" defaults do not survive a missing extra.
     */
    private String albumId = "";
    private String providerCode = "";
    /**
     * Last successful load result; its song list is the same object as songList after each load.
     */
    private AlbumInfoBean albumInfo;

    /**
     * Backs AlbumMoreAdapter; it is cleared and refilled in place, never replaced, so the adapter
     * keeps seeing the current anchors.
     */
    List<AnchorpersonListEntity> anchorpersonList = new ArrayList<AnchorpersonListEntity>();

    /**
     * Backs AlbumAdapter and is also set as albumInfo's song list, so list rows and onItemClick
     * read one list.
     */
    private List<AlbumInfoBean.AlbumSongInfo> songList = new ArrayList<AlbumInfoBean.AlbumSongInfo>();

    private WalletPayConfirmFragment payFragment;

    /**
     * Set when the login screen is opened; onResume reloads the album if the user came back logged
     * in, and a successful load clears it.
     */
    private boolean isToLogin = false;
    /**
     * Makes the next successful load open the purchase flow once, then it is cleared.
     */
    private boolean showBuy = false;

    @Override
    protected void LoadFram() {

        super.LoadFram();
        setContentView(R.layout.album_activity);

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);

        album_activity_list = (ListView) findViewById(R.id.album_activity_list);
        album_activity_function = findViewById(R.id.album_activity_function);
        album_activity_favorite = (TextView) findViewById(R.id.album_activity_favorite);
        album_activity_favorite.setOnClickListener(this);
        // "-1" matches neither branch in onClick, so taps before the first load do nothing.
        album_activity_favorite.setTag("-1");
        findViewById(R.id.album_activity_back).setOnClickListener(this);
        findViewById(R.id.album_activity_share).setOnClickListener(this);

        album_activity_secondhead = findViewById(R.id.album_activity_secondhead);
        // The pinned bar's count and sort views are found by the same ids as the middle header's
        // views, so their clicks land in the same onClick cases.
        album_activity_headcount = (TextView) album_activity_secondhead.findViewById(R.id.album_activity_count);
        album_activity_headsort = (TextView) album_activity_secondhead.findViewById(R.id.album_activity_sort);
        album_activity_headsort.setOnClickListener(this);
        // Integer tag; 1 is the starting sort value, and the pair is toggled between 1 and 2 in
        // onClick.
        album_activity_headsort.setTag(1);
        album_activity_secondhead.findViewById(R.id.album_activity_download).setOnClickListener(this);
        // A tap on the bar itself reaches onClick, which ignores it unless its id matches one of
        // the cases.
        album_activity_secondhead.setOnClickListener(this);

        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);

        album_activity_header = LayoutInflater.from(this).inflate(R.layout.album_activity_header,
                null);
        album_activity_background = (ImageView) album_activity_header
                .findViewById(R.id.album_activity_background);
        album_activity_image = (ImageView) album_activity_header
                .findViewById(R.id.album_activity_image);
        album_activity_header.findViewById(R.id.album_activity_info).setOnClickListener(this);
        album_activity_name = (TextView) album_activity_header.findViewById(R.id.album_activity_name);
        album_activity_describe = (TextView) album_activity_header.findViewById(R.id.album_activity_describe);

        album_activity_recyclerview = (RecyclerView) album_activity_header.findViewById(R.id.album_activity_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        album_activity_recyclerview.setLayoutManager(linearLayoutManager);

        newPriceTxt = (TextView) album_activity_header.findViewById(R.id.new_price_txt);
        oldPriceTxt = (TextView) album_activity_header.findViewById(R.id.old_price_txt);
        oldPriceTagTxt = (TextView) album_activity_header.findViewById(R.id.old_price_tag_txt);
        // Draws both original-price views with a line through the text.
        oldPriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldPriceTagTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        timeLimitTxt = (TextView) album_activity_header.findViewById(R.id.time_limit_txt);
        payLayout = (RelativeLayout) album_activity_header.findViewById(R.id.pay_layout);
        buyBtn = (Button) album_activity_header.findViewById(R.id.buy_btn);
        buyBtn.setOnClickListener(this);

        // Passing false for isSelectable keeps the header out of item clicks; it takes list
        // position 0.
        album_activity_list.addHeaderView(album_activity_header, null, false);

        album_activity_middle = LayoutInflater.from(this).inflate(R.layout.album_activity_middle,
                null);
        album_activity_count = (TextView) album_activity_middle
                .findViewById(R.id.album_activity_count);
        album_activity_middle.findViewById(R.id.album_activity_download).setOnClickListener(this);
        album_activity_sort = (TextView) album_activity_middle.findViewById(R.id.album_activity_sort);
        album_activity_sort.setOnClickListener(this);
        // This tag is the sort value passed to every getSongListXQ call, so it must be an Integer
        // for the casts there.
        album_activity_sort.setTag(1);

        // Takes list position 1, so the first song is at position 2.
        album_activity_list.addHeaderView(album_activity_middle, null, false);

        adapter = new AlbumAdapter(this, songList);
        album_activity_list.setAdapter(adapter);
        album_activity_list.setOnItemClickListener(this);

        album_activity_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // firstVisibleItem is 0 only while the big header row is still on screen; past it,
                // the pinned sort bar replaces the scrolled-off middle header.
                if (firstVisibleItem > 0) {
                    album_activity_secondhead.setVisibility(View.VISIBLE);
                } else {
                    album_activity_secondhead.setVisibility(View.GONE);
                }
                // getY is measured from the top of the list. For example, at density 3, 56dp is
                // 168px, so a middle header at y=300 shows the bar and one at y=100 hides it.
                // INVISIBLE keeps the bar's layout space.
                if (album_activity_middle.getY() > Util.dip2px(AlbumActivity.this, 56)) {
                    album_activity_function.setVisibility(View.VISIBLE);
                } else {
                    album_activity_function.setVisibility(View.INVISIBLE);
                }
            }
        });

        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // Pulling starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        album_activity_list, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getSongListXQ(albumId, providerCode, (Integer) album_activity_sort.getTag());
            }

        });

        // The album to show comes only from the intent extras, and the first load happens here
        // with sort value 1.
        albumId = getIntent().getStringExtra("zjId");
        providerCode = getIntent().getStringExtra("providerCode");
        showBuy = getIntent().getBooleanExtra("showBuy", false);
        getSongListXQ(albumId, providerCode, (Integer) album_activity_sort.getTag());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        albumId = intent.getStringExtra("zjId");
        providerCode = intent.getStringExtra("providerCode");
        albumInfo = null;
        showBuy = intent.getBooleanExtra("showBuy", false);
        getSongListXQ(albumId, providerCode, (Integer) album_activity_sort.getTag());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isToLogin && Constants.userMode != null && Constants.isLogin) {
            getSongListXQ(albumId, providerCode, (Integer) album_activity_sort.getTag());
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requests the album with the given sort value; columnId receives albumId. On error it stops
     * the refresh and shows the server's message. On success it also clears isToLogin and may
     * start a purchase.
     */
    private void getSongListXQ(String columnId, String providerCode, int sortType) {
        new AlbumApi().getAlbumInfo(AlbumActivity.this, -1, columnId, providerCode, sortType, new CallBack<AlbumInfoBean>(
                AlbumActivity.this) {

            @Override
            public void onResultError(AlbumInfoBean result) {
                super.onResultError(result);
                ptrFrameLayout.refreshComplete();
                YToast.shortToast(AlbumActivity.this, result.getDes());
            }

            @Override
            public void onResultOk(AlbumInfoBean result) {
                super.onResultOk(result);
                ptrFrameLayout.refreshComplete();
                // The list is emptied before setAlbumInfo, which replaces albumInfo, and refilled
                // after it; then albumInfo's song list is pointed at songList so onItemClick
                // indexes the same items the adapter shows.
                songList.clear();
                setAlbumInfo(result);
                songList.addAll(result.getCon());
                albumInfo.setCon(songList);
                adapter.notifyDataSetChanged();
                if (isToLogin) {
                    isToLogin = false;
                    setFavouriteInfo(result);
                }
                // Runs after albumInfo is set, because buyAlbum reads its price, id and expiry.
                if (showBuy) {
                    buyAlbum();
                    showBuy = false;
                }
            }

        });
    }

    /**
     * Copies the result into the header, the pay panel, the favourite button, the images and the
     * anchor row, and makes it the current albumInfo.
     */
    public void setAlbumInfo(AlbumInfoBean result) {
        albumInfo = result;
        adapter.setAlbumInfo(result);
        album_activity_name.setText(result.getColumnName());
        if (!TextUtils.isEmpty(result.getDescriptions())) {
            // Newlines are stripped so the description shows as one run of text; when it is empty
            // the previous text stays.
            album_activity_describe.setText(result.getDescriptions().replace("\n", ""));
        }

        // Both count labels show the same text, for example "共12集" for a count of 12.
        album_activity_count.setText("共" + result.getCount() + "集");
        album_activity_headcount.setText("共" + result.getCount() + "集");

        setPayInfo(result);
        setFavouriteInfo(result);
        setBackgroundPic(result);

        anchorpersonList.clear();
        if (albumInfo.getAnchorpersonList() != null) {
            anchorpersonList.addAll(albumInfo.getAnchorpersonList());
        }

        // The anchor adapter and its 16dp spacing are set up only on the first load, so spacing is
        // not stacked on reloads; later loads just notify it.
        if (albumMoreAdapter == null) {
            albumMoreAdapter = new AlbumMoreAdapter(AlbumActivity.this, anchorpersonList);
            album_activity_recyclerview.addItemDecoration(new SpacesItemDecoration(Util.dip2px(this, 16)), 0);
            album_activity_recyclerview.setAdapter(albumMoreAdapter);
        } else {
            albumMoreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets prices, expiry text and the buy button. needPay 0 hides the panel. When payment is
     * needed, isExpired 0 or 2 shows a red clickable button with the discounted price, and 1 shows
     * a grey "已购买" that cannot be clicked. Any other isExpired value leaves the button as it was.
     * For example, needPay=1 and isExpired=1 gives the grey button.
     */
    private void setPayInfo(AlbumInfoBean result) {
        payLayout.setVisibility(View.VISIBLE);
        oldPriceTxt.setText(FormatUtil.getFormatMoneyWithNoZero(result.getOriginalPrice()));
        newPriceTxt.setText(FormatUtil.getFormatMoneyWithNoZero(result.getDiscountedPrice()));
        timeLimitTxt.setText("有效期：" + result.getExpireTime() + "个月");
        // With no original price above zero, the struck-through price and its tag are hidden.
        if (result.getOriginalPrice() <= 0) {
            oldPriceTxt.setVisibility(View.GONE);
            oldPriceTagTxt.setVisibility(View.GONE);
        } else {
            oldPriceTxt.setVisibility(View.VISIBLE);
            oldPriceTagTxt.setVisibility(View.VISIBLE);
        }
        if (result.getNeedPay() == 0) {// 专辑免费
            payLayout.setVisibility(View.GONE);
        } else {
            if (result.getIsExpired() == 0) {// 可购买
                buyBtn.setText("购买：¥" + FormatUtil.getFormatMoneyWithNoZero(result.getDiscountedPrice()));
                buyBtn.setClickable(true);
                buyBtn.setBackgroundResource(R.drawable.shape_corner_round_red);
            } else if (result.getIsExpired() == 1) {// 已购买
                buyBtn.setText("已购买");
                buyBtn.setClickable(false);
                buyBtn.setBackgroundResource(R.drawable.shape_corner_round_gray);
            } else if (result.getIsExpired() == 2) {// 已过期
                buyBtn.setText("购买：¥" + FormatUtil.getFormatMoneyWithNoZero(result.getDiscountedPrice()));
                buyBtn.setClickable(true);
                buyBtn.setBackgroundResource(R.drawable.shape_corner_round_red);
            }
        }
    }

    /**
     * Any collect value other than 1 counts as not collected. This also reloads the cover and
     * backdrop.
     */
    public void setFavouriteInfo(AlbumInfoBean result) {
        if (result.getCollect() == 1) {
            album_activity_favorite.setTag("1");
            album_activity_favorite.setText("已收藏");
            album_activity_favorite.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.play_song_favourite, 0, 0, 0);
        } else {
            album_activity_favorite.setTag("0");
            album_activity_favorite.setText("收藏");
            album_activity_favorite.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.play_song_unfavourite, 0, 0, 0);
        }

        setBackgroundPic(result);

    }

    /**
     * Loads the logo twice: once into a throwaway ImageView at screen width by 250 to get a bitmap
     * that is blurred into the backdrop, and once directly into the cover. With an empty logo URL
     * both images stay as they were.
     */
    public void setBackgroundPic(AlbumInfoBean result) {
        if (StringUtils.isNotEmpty(result.getLogoUrl())) {
            YPic.with(AlbumActivity.this).into(new ImageView(this)).resize(YPic.screenWidth, 250).listener(new YPic.listener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    PlayUtil.blur(AlbumActivity.this, bitmap, album_activity_background);
                }

                @Override
                public void onError() {

                }
            }).load(result.getLogoUrl());

            YPic.with(AlbumActivity.this).into(album_activity_image).load(result.getLogoUrl());
        }
    }

    @Override
    public void onClick(View v) {
        // Sort and download taps from the pinned bar and from the middle header share ids, so each
        // pair goes to one case.
        switch (v.getId()) {
            case R.id.album_activity_back:
                finish();
                break;
            case R.id.album_activity_share:
                onClickWXShare();
                break;
            case R.id.album_activity_favorite:
                // Without a login it opens the login page; the tag test only runs once an album is
                // loaded.
                if (!Constants.isLogin || Constants.userMode == null) {
                    loginInfo();
                } else if (albumInfo != null) {
                    if (album_activity_favorite.getTag().equals("0")) {
                        favouriteAlbum();
                    } else if (album_activity_favorite.getTag().equals("1")) {
                        cancelFavoriteAlbum();
                    }
                }
                break;
            case R.id.album_activity_info:
                if (albumInfo != null) {
                    Intent intent = new Intent(AlbumActivity.this, AlbumIntroductionActivity.class);
                    intent.putExtra("logoUrl", albumInfo.getLogoUrl());
                    intent.putExtra("columnName", albumInfo.getColumnName());
                    intent.putExtra("descriptions", albumInfo.getDescriptions());
                    intent.putExtra("providerName", albumInfo.getProviderName());
                    startActivity(intent);
                }
                break;
            case R.id.buy_btn:
                // The button is made unclickable for bought albums, so a tap reaching here needs
                // payment.
                if (!Constants.isLogin || Constants.userMode == null) {
                    loginInfo();
                } else if (albumInfo != null) {
                    buyAlbum();
                }
                break;
            case R.id.album_activity_sort:
                // Toggles both sort tags and both icons together between 1 and 2, then reloads
                // from the server with the new value; this does nothing while the list is empty.
                if (songList.size() > 0) {
                    if (album_activity_sort.getTag().equals(1)) {
                        album_activity_sort.setTag(2);
                        album_activity_headsort.setTag(2);
                        album_activity_sort.setCompoundDrawablesWithIntrinsicBounds(R.drawable.single_sort_top, 0, 0, 0);
                        album_activity_headsort.setCompoundDrawablesWithIntrinsicBounds(R.drawable.single_sort_top, 0, 0, 0);
                    } else {
                        album_activity_sort.setTag(1);
                        album_activity_headsort.setTag(1);
                        album_activity_sort.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.single_sort_buttom, 0, 0, 0);
                        album_activity_headsort.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.single_sort_buttom, 0, 0, 0);
                    }
                    getSongListXQ(albumId, providerCode, (Integer) album_activity_sort.getTag());
                }
                break;
            case R.id.album_activity_download:
                if (albumInfo != null) {
                    // Download is allowed when the album is not marked as needing payment or is
                    // bought, that is isExpired 1. The copy is an ArrayList, which is
                    // Serializable, so it can travel as an extra as long as its items serialize.
                    if (albumInfo.getNeedPay() != 1 || albumInfo.getIsExpired() == 1) {
                        List<AlbumInfoBean.AlbumSongInfo> songsCanDownload = new ArrayList<AlbumInfoBean.AlbumSongInfo>();
                        songsCanDownload.addAll(songList);
                        Intent intent = new Intent(this, AlbumDownloadActivity.class);
                        intent.putExtra("songList", (Serializable) songsCanDownload);
                        intent.putExtra("albumId", albumInfo.getColumnId());
                        intent.putExtra("albumName", albumInfo.getColumnName());
                        startActivity(intent);
                    } else {
                        YToast.shortToast(this, "该专辑为付费专辑");
                    }
                }
                break;
        }
    }

    /**
     * 购买专辑
     */
    private void buyAlbum() {
        // Asks the server for a payment order for the discounted price, the user, the album and
        // its expiry in months. Only a non-empty order number opens the confirm dialog. A
        // confirmed payment dismisses it and reports through payNotice; a failed one leaves the
        // dialog as it is.
        DialogUtils.showWaitDialog(AlbumActivity.this, "正在努力加载中");
        new AlbumApi().payAlbum(AlbumActivity.this, String.valueOf(albumInfo.getDiscountedPrice()), UserInfo.getUser().getId(), albumInfo.getColumnId(), String.valueOf(albumInfo.getExpireTime()),
                new CallBack<AlipayOrderBean>(AlbumActivity.this) {
                    @Override
                    public void onNull() {
                        super.onNull();
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onResultOk(AlipayOrderBean result) {
                        super.onResultOk(result);
                        DialogUtils.dismissDialog();
                        if (!StringUtils.isEmpty(result.getAlipayOrderNo())) {
                            payFragment = WalletPayConfirmFragment.getInstance("付费专辑", String.valueOf(albumInfo.getDiscountedPrice()), result.getAlipayOrderNo());
                            payFragment.setOnPayResult(new WalletPayConfirmFragment.OnPayResult() {
                                @Override
                                public void onSuccess() {
                                    payFragment.dismissAllowingStateLoss();
                                    payNotice();
                                }

                                @Override
                                public void onFail() {

                                }
                            });
                            payFragment.show(getFragmentManager(), "ALBUM");
                        }
                    }
                });
    }

    private void payNotice() {
        // Reports the completed payment; on success albumInfo is cleared and the album reloaded so
        // the buy button shows the bought state, while a null reply shows a purchase-failed toast.
        new QAApi().payNotice(AlbumActivity.this, "3", UserInfo.getUser().getId(), String.valueOf(albumInfo.getDiscountedPrice()),
                "1", "1", albumInfo.getColumnId(), new CallBack<BaseBean>(AlbumActivity.this) {
                    @Override
                    public void onNull() {
                        super.onNull();
                        YToast.shortToast(AlbumActivity.this, "购买专辑失败");
                    }

                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        albumInfo = null;
                        getSongListXQ(albumId, providerCode, (Integer) album_activity_sort.getTag());
                    }
                });
    }

    /**
     * 分享
     */
    private synchronized void onClickWXShare() {
        // The share link carries the album id, and providerCode is sent both as providerCode and
        // as appCode.
        String curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/audiolist?columnId="
                + albumId + "&providerCode=" + providerCode
                + "&version=1.0.0&appCode=" + providerCode;
        if (albumInfo != null) {
            String anchorpersonId = "";
            if (albumInfo.getAnchorpersonList() != null) {
                // Joins non-null anchor ids with commas and drops the trailing one, for example
                // ids 7 and 9 give "7,9," and then "7,9"; with no ids the value stays "".
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < albumInfo.getAnchorpersonList().size(); i++) {
                    if (albumInfo.getAnchorpersonList().get(i) != null) {
                        sb.append(albumInfo.getAnchorpersonList().get(i).getAnchorpersonId());
                        sb.append(",");
                    }
                }
                if (sb.length() > 0) {
                    anchorpersonId = sb.toString().substring(0, sb.length() - 1);
                }
            }

            PlayWxShareUtil.getInstance(this).share(
                    curUrl, albumInfo.getLogoUrl(),
                    albumInfo.getColumnName(),
                    albumInfo.getDescriptions(), anchorpersonId, albumInfo
                            .getColumnId(), 3);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
        // Taps before the first load are ignored.
        if (albumInfo != null) {

            // Subtracts the two header rows: tapping the first song gives pos 2, which is index 0.
            AlbumInfoBean.AlbumSongInfo songBean = albumInfo.getCon().get(pos - 2);
            // A song plays when the album is not marked as needing payment, when it is bought
            // (isExpired 1), or when the song's audition flag is non-zero.
            if (albumInfo.getNeedPay() != 1 || albumInfo.getIsExpired() == 1 || songBean.getIsAudition() != 0) {// 可播放

                if (TrackerPath.videoWebChannel.contains("电台/") && !TrackerPath.POSITION_NAME.equals("大图推荐")) {
                }

                // Starts album playback from this index only when the player service exists and is
                // not already playing this song's URL; tapping the current song just opens the
                // player.
                if (XlPlayerService.instance != null && !XlPlayerService.instance.getCurPlayUrl().equals(albumInfo.getCon().get(pos - 2).getPlayUrl())) {

                    MyPlayer.getInstance(AlbumActivity.this).mPlayAlbum(this, false, albumInfo, pos - 2);

                }
                Intent mIntent = new Intent(this, PlaySongActivity.class);
                mIntent.putExtra("fromAlbum", true);
                startActivity(mIntent);
                // After opening the song player, PlayActivity is removed from the activity stack.
                ActivityStackManager.getInstance().popSingleActivity(PlayActivity.class);

            } else {

                YToast.shortToast(AlbumActivity.this, getString(R.string.album_pay_remind));

            }

        }
    }

    /**
     * The flag lets onResume reload this album after the user returns from logging in.
     */
    private void loginInfo() {
        isToLogin = true;
        Intent settingIntent = new Intent(this, LoginByPhoneActivity.class);
        startActivity(settingIntent);
    }

    /**
     * 收藏专辑
     */
    public void favouriteAlbum() {
        // Sends the tracker event and the behaviour report "3" right away, whatever the request
        // result. On success it marks the button collected and increments the cached collect
        // count.
        doTracker(TrackerPath.WHERE);
        new FavouriteApi().favouriteAlbum(AlbumActivity.this, String.valueOf(albumInfo.getProviderCode()), albumInfo.getColumnId(),
                albumInfo.getColumnName(),
                albumInfo.getLogoUrl(), new CallBack<BaseBean>(
                        AlbumActivity.this) {

                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        album_activity_favorite.setTag("1");
                        album_activity_favorite.setText("已收藏");
                        album_activity_favorite.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.play_song_favourite, 0, 0, 0);
                        YToast.shortToast(AlbumActivity.this, "收藏成功！");
                        Constants.userBean.getCon().getUserExtendInfo()
                                .setCollectNum(Constants.userBean.getCon().getUserExtendInfo().getCollectNum() + 1);
                    }

                });

        UserBehaviourHttp.User_Album("3", albumInfo.getColumnId(), albumInfo.getColumnName());
    }

    /**
     * 取消收藏专辑
     */
    public void cancelFavoriteAlbum() {
        // Mirrors favouriteAlbum with behaviour code "4": on success it marks the button
        // uncollected and decrements the cached collect count.
        doTracker(TrackerPath.WHERE);
        new FavouriteApi().cancelFavoriteAlbum(AlbumActivity.this, String.valueOf(albumInfo.getProviderCode()), albumInfo.getColumnId(),
                new CallBack<BaseBean>(
                        AlbumActivity.this) {

                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        album_activity_favorite.setTag("0");
                        album_activity_favorite.setText("收藏");
                        album_activity_favorite.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.play_song_unfavourite, 0, 0, 0);
                        YToast.shortToast(AlbumActivity.this, "取消收藏成功！");
                        Constants.userBean.getCon().getUserExtendInfo()
                                .setCollectNum(Constants.userBean.getCon().getUserExtendInfo().getCollectNum() - 1);
                    }

                });

        UserBehaviourHttp.User_Album("4", albumInfo.getColumnId(), albumInfo.getColumnName());
    }

    /**
     * Redraws the song rows when a download task changes; events without a task are ignored.
     */
    @Subscribe
    public void onEvent(TaskChangeEvent event) {
        if (event.getTask() != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // 1.推荐2.电台3.分类
    private void doTracker(int where) {
        // Any value other than 1, 2 or 3 sends nothing. Every branch reads albumInfo, so it runs
        // only after an album has loaded, as the favourite handlers ensure.
        switch (where) {
            case 1:
                // 推荐
                UploadUserAction.appTracker(this, albumInfo.getColumnName(), "推荐", "-",
                        albumInfo.getColumnName(), TrackerPath.POSITION_NAME, "收藏");
                break;
            case 2:
                // 电台
                UploadUserAction.appTracker(this, albumInfo.getColumnName(), "电台", "-",
                        albumInfo.getColumnName(), "-", "收藏");
                break;
            case 3:
                // 分类列表
                UploadUserAction.appTracker(this, albumInfo.getColumnName(), "分类", TrackerPath.CLASSIFY_LEVEL_NAME,
                        albumInfo.getColumnName(), "-", "收藏");
                break;
        }

    }

}

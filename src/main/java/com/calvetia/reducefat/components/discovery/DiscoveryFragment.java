/*
 * Shows the discovery tab: a set of tappable tiles that open in-app web pages, the shop, the game
 * list or a "coming soon" toast. onCreateView inflates the layout, wires click listeners in
 * initView, then calls initData. initData asks the server for feature switches. The response
 * decides whether the shop and game tiles are shown, and supplies the shop's title, page address
 * and user-agent value. These results sit in static fields, so they outlive this fragment instance
 * and onClick reads them when the shop tile is tapped.
 */
package com.calvetia.reducefat.components.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hzlh.sdk.net.CallBack;
import com.calvetia.reducefat.Api.init.InitApi;
import com.calvetia.reducefat.Api.init.SwitchBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.components.discovery.game.GameListActivity;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.components.webinfo.YouzanActivity;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends AppFragment implements View.OnClickListener {

    /**
     * 优赞
     */
    private RelativeLayout yz_image;
    /**
     * 游戏
     */
    private RelativeLayout yt_image;

    /**
     * 商城是否开启
     */
    public static boolean isOpenSC = false;
    /**
     * 游戏是否开启
     */
    public static boolean isOpenYX = false;
    /**
     * Default shop page, replaced by the playUrl of an enabled type "2" switch.
     */
    public static String url = "http://kdt.im/mEpgh66QE";
    public static String name = "商城";

    /**
     * Sent to YouzanActivity as "user_name"; replaced only when the enabled shop switch carries a
     * non-empty user name.
     */
    public static String APP_YOUZAN_UA = "YOUR_YOUZAN_UA";

    /**
     * Holds the switch list from the latest response; cleared at the start of each successful
     * response.
     */
    public static List<SwitchBean.ConBean> switchBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated without a parent, so it is not attached here; the fragment
        // machinery adds it to the container.
        View view = inflater.inflate(R.layout.tab3fragment, null);

        // initView must run before initData, because initData sets visibility on yz_image and
        // yt_image right away.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        //获取开关
        InitApi initApi = new InitApi();
        // The request is asynchronous; onResultOk runs later with the parsed switches, after the
        // visibility code below has already run once.
        initApi.getSwitch(getActivity(), 0, new CallBack<SwitchBean>(getActivity()) {
            @Override
            public void onResultOk(SwitchBean result) {
                super.onResultOk(result);
                switchBeans.clear();
                if (result.getCon() != null) {
                    switchBeans.addAll(result.getCon());
                    // Type "1" with status "1" enables the game tile. Type "2" with status "1"
                    // enables the shop tile and takes its title, url and user name. For example,
                    // an entry {type "2", status "1", title "A", playUrl "U", userName ""} sets
                    // isOpenSC, name "A" and url "U", and leaves APP_YOUZAN_UA as it was. If
                    // several enabled type "2" entries exist, the last one wins.
                    for (int i = 0; i < result.getCon().size(); i++) {
                        if (switchBeans.get(i).getType().equals("1")) {
                            if (switchBeans.get(i).getStatus().equals("1")) {
                                isOpenYX = true;
                            }
                        } else if (switchBeans.get(i).getType().equals("2")) {
                            if (switchBeans.get(i).getStatus().equals("1")) {
                                isOpenSC = true;
                                url = switchBeans.get(i).getPlayUrl();
                                name = switchBeans.get(i).getTitle();
                                if (!TextUtils.isEmpty(switchBeans.get(i).getUserName())) {
                                    DiscoveryFragment.APP_YOUZAN_UA = switchBeans.get(i).getUserName();
                                }
                            }
                        }
                    }
                }
                // Re-applies visibility after the flags may have changed, so the tiles match the
                // response.
                yz_image.setVisibility(isOpenSC ? View.VISIBLE : View.GONE);
                yt_image.setVisibility(isOpenYX ? View.VISIBLE : View.GONE);
            }
        });
        // Visibility follows the flags as they stand when getSwitch returns. The callback sets it
        // again from the flags once the response arrives.
        if (!isOpenSC) {
            yz_image.setVisibility(View.GONE);
        } else {
            yz_image.setVisibility(View.VISIBLE);
        }
        if (!isOpenYX) {
            yt_image.setVisibility(View.GONE);
        } else {
            yt_image.setVisibility(View.VISIBLE);
        }
    }

    private void initView(View view) {

        // Only yz_image and yt_image are kept as fields because initData changes their visibility;
        // the other tiles just get this fragment as click listener.
        yz_image = (RelativeLayout) view.findViewById(R.id.yz_image);
        yz_image.setOnClickListener(this);

        yt_image = (RelativeLayout) view.findViewById(R.id.yt_image);
        yt_image.setOnClickListener(this);

        RelativeLayout yym_image = (RelativeLayout) view.findViewById(R.id.yym_image);
        yym_image.setOnClickListener(this);

        RelativeLayout zgz_image = (RelativeLayout) view.findViewById(R.id.zgz_image);
        zgz_image.setOnClickListener(this);

        RelativeLayout tes_image = (RelativeLayout) view.findViewById(R.id.tes_image);
        tes_image.setOnClickListener(this);

        RelativeLayout esc_image = (RelativeLayout) view.findViewById(R.id.esc_image);
        esc_image.setOnClickListener(this);

        RelativeLayout zfz_image = (RelativeLayout) view.findViewById(R.id.zfz_image);
        zfz_image.setOnClickListener(this);

        RelativeLayout zbj_image = (RelativeLayout) view.findViewById(R.id.zbj_image);
        zbj_image.setOnClickListener(this);

        RelativeLayout bj_image = (RelativeLayout) view.findViewById(R.id.bj_image);
        bj_image.setOnClickListener(this);

        RelativeLayout mfz_image = (RelativeLayout) view.findViewById(R.id.mfz_image);
        mfz_image.setOnClickListener(this);

        RelativeLayout bdf_image = (RelativeLayout) view.findViewById(R.id.bdf_image);
        bdf_image.setOnClickListener(this);

        LinearLayout pp_image = (LinearLayout) view.findViewById(R.id.pp_image);
        pp_image.setOnClickListener(this);

        LinearLayout yx_image = (LinearLayout) view.findViewById(R.id.yx_image);
        yx_image.setOnClickListener(this);

        LinearLayout zc_image = (LinearLayout) view.findViewById(R.id.zc_image);
        zc_image.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the shop title, user-agent value and page address as they stand at tap time,
            // so a tap before the switch response arrives uses the default values.
            case R.id.yz_image://优赞
                Intent intent = new Intent();
                intent.setClass(getActivity(), YouzanActivity.class);
                intent.putExtra("htmltitle", name);
                intent.putExtra("user_name", APP_YOUZAN_UA);
                intent.putExtra("url", url);
                getActivity().startActivity(intent);

                break;
            case R.id.yt_image://游戏
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), GameListActivity.class);
                getActivity().startActivity(intent2);
                break;
            // Each web tile opens its fixed address through openUrlMobileTrace under the tile's
            // title.
            case R.id.yym_image://演艺门票
                openUrlMobileTrace("演艺门票", "http://m.damai.cn/damaiapi/gotodamai.aspx?_action=GoURL&type=h5&uid=concert1&api_key=YOUR_DAMAI_API_KEY&sorce=1&gourl=http://m.damai.cn/");
                break;
            case R.id.zgz_image:
                openUrlMobileTrace("找工作", "http://jump.luna.58.com/i/271c");
                break;
            case R.id.tes_image:
                openUrlMobileTrace("淘二手", "http://jump.luna.58.com/i/271g");
                break;
            case R.id.esc_image:
                openUrlMobileTrace("二手车", "http://jump.luna.58.com/i/271f");
                break;
            case R.id.zfz_image://找房子
                openUrlMobileTrace("找房子", "http://jump.luna.58.com/i/271b");
                break;
            case R.id.zbj_image://找搬家
                openUrlMobileTrace("找搬家", "http://jump.luna.58.com/i/271m");
                break;
            case R.id.bj_image:
                openUrlMobileTrace("保洁", "http://jump.luna.58.com/i/271n");
                break;
            case R.id.mfz_image:
                openUrlMobileTrace("买房子", "http://jump.luna.58.com/i/271k");
                break;
            case R.id.bdf_image:
                openUrlMobileTrace("本地服务", "http://jump.luna.58.com/i/271e");
                break;
            // These three tiles have no destination yet and only show a short "敬请期待" toast.
            case R.id.pp_image:
                Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.yx_image:
                Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.zc_image:
                Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;

        }
    }

    private void openUrlMobileTrace(String title, String url) {
        // Forwards unchanged to OpenUrl.
        OpenUrl(title, url);
    }

    private void OpenUrl(String name, String url) {
        // Opens MusicHtmlActivity with the page address under "htmlurl", the title under
        // "htmltitle" and a fixed "type" of "4".
        Intent intent = new Intent(getActivity(), MusicHtmlActivity.class);
        intent.putExtra("htmlurl", url);
        intent.putExtra("htmltitle", name);
        intent.putExtra("type", "4");
        startActivity(intent);
    }

}

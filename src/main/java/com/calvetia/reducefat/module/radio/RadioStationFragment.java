/*
 * Shows one radio station screen, filling its station fields either from the logged-in user's
 * stored default station or from the fragment arguments. It then swaps one of three mode child
 * fragments into R.id.ll_mode according to the global Constants.modelType. A header icon sets or
 * removes the current station as the user's default through RadioApi. checkDing, run on every
 * resume, keeps the icon, optType and the icon's tag in step with the stored default id. A static
 * instance is reused by getInstance and cleared in onDestroy, and onRefresh relies on the station
 * fields that onCreateView assigns just before calling it.
 */
package com.calvetia.reducefat.module.radio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.radio.RadioApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.events.DingEvent;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;

import org.greenrobot.eventbus.EventBus;

public class RadioStationFragment extends AppFragment implements View.OnClickListener {
    public static final String TAG = "RadioStationFragment";
    /**
     * Shared fragment handed out by getInstance; onDestroy clears it only when it still points at
     * the fragment being destroyed.
     */
    private static RadioStationFragment instance;
    private String radioStationId;
    private String radioName;
    private String broadcastId;
    private String playUrl;
    private String pic;
    private String programId;
    private boolean showDing;
    private Activity activity;
    private RelativeLayout dingHead;
    private ImageView ivDingRadio;
    private LinearLayout llChangeRadio;
    private TextView tvRadioName;
    /**
     * Mirrors the tag on ivDingRadio: 1 means the next tap sets this station as default, 2 means
     * it removes it; it is sent to the server as a string.
     */
    private int optType = 1;// 1设置默认电台 2解除默认电台
    /**
     * Cached root view, so a later onCreateView reuses the inflated layout and its looked-up
     * children instead of inflating again.
     */
    private View view;
    RadioMode1Fragment radioMode1Fragment;
    RadioMode2Fragment radioMode2Fragment;
    RadioMode4Fragment radioMode4Fragment;

    /**
     * Creates the shared fragment once and then reuses it. If it is already added, the new values
     * are merged into its existing arguments, because the framework rejects setArguments on an
     * active fragment; otherwise the bundle replaces the arguments.
     */
    public static final RadioStationFragment getInstance(boolean showDing, String radioStationId, String radioName,
                                                         String broadcastId, String playUrl, String pic, String programId) {
        if (instance == null) {
            instance = new RadioStationFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDing", showDing);
        bundle.putString("radioStationId", radioStationId);
        bundle.putString("radioName", radioName);
        bundle.putString("broadcastId", broadcastId);
        bundle.putString("playUrl", playUrl);
        bundle.putString("pic", pic);
        bundle.putString("programId", programId);
        if (instance.isAdded()) {
            instance.getArguments().putAll(bundle);
        } else {
            instance.setArguments(bundle);
        }
        return instance;
    }

    /**
     * Builds the same bundle but on a freshly constructed fragment, which is not yet added, so the
     * setArguments branch is the one taken.
     */
    public static final RadioStationFragment newInstance(boolean showDing, String radioStationId, String radioName,
                                                         String broadcastId, String playUrl, String pic, String programId) {
        RadioStationFragment fragment = new RadioStationFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDing", showDing);
        bundle.putString("radioStationId", radioStationId);
        bundle.putString("radioName", radioName);
        bundle.putString("broadcastId", broadcastId);
        bundle.putString("playUrl", playUrl);
        bundle.putString("pic", pic);
        bundle.putString("programId", programId);
        if (fragment.isAdded()) {
            fragment.getArguments().putAll(bundle);
        } else {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept for the login Intent, the toasts and the API callback, which all need an Activity
        // or Context.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // After a tab click by a logged-in user who has a default station, that station overrides
        // the arguments and programId is fixed to "-1". The mode comes from the stored model; only
        // when none is stored and no mode is set yet does it fall back to "1".
        if (Constants.clickTab && Constants.userMode != null && Constants.isLogin &&
                Constants.userMode.getTackId() != null) {
            radioStationId = Constants.userMode.getTackRadio();
            radioName = Constants.userMode.getTackName();
            broadcastId = Constants.userMode.getTackId();
            playUrl = Constants.userMode.getTackAddress();
            pic = Constants.userMode.getTackLogo();
            programId = "-1";
            if (Constants.userMode.getTackModel() != null) {
                Constants.modelType = Constants.userMode.getTackModel();
            } else {
                if (TextUtils.isEmpty(Constants.modelType)) {
                    Constants.modelType = "1";
                }
            }
        } else {
            // Otherwise the values come from the bundle written by getInstance or newInstance.
            radioStationId = getArguments().getString("radioStationId");
            radioName = getArguments().getString("radioName");
            broadcastId = getArguments().getString("broadcastId");
            playUrl = getArguments().getString("playUrl");
            pic = getArguments().getString("pic");
            programId = getArguments().getString("programId");
        }
        // Inflation and view lookups run only on the first call; later calls rebind text,
        // visibility and listeners on the cached views.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_radio_station1, null);
            dingHead = (RelativeLayout) view.findViewById(R.id.rl_head);
            tvRadioName = (TextView) view.findViewById(R.id.tv_radio_name);
            ivDingRadio = (ImageView) view.findViewById(R.id.iv_ding_radio);
            llChangeRadio = (LinearLayout) view.findViewById(R.id.ll_change_radio);
        }
        // Reread on every creation because it also decides, inside onRefresh, whether shared or
        // fresh child fragments are used.
        showDing = getArguments().getBoolean("showDing");
        if (showDing) {
            dingHead.setVisibility(View.VISIBLE);
        } else {
            dingHead.setVisibility(View.GONE);
        }
        // Must come after the field assignments above, since the child fragments are built from
        // those fields.
        onRefresh();
        tvRadioName.setText(radioName);
        llChangeRadio.setOnClickListener(this);
        ivDingRadio.setOnClickListener(this);
        return view;
    }

    /**
     * Replaces the child in ll_mode for modelType "1", "2" or "4"; an empty or other value leaves
     * the container as it is. With showDing the children's shared getInstance variants are used,
     * otherwise newInstance. Example: modelType "2" and showDing false puts a new
     * RadioMode2Fragment carrying all six values into ll_mode. commitAllowingStateLoss lets the
     * swap run even after state was saved, though the change may then be lost on restore.
     */
    public void onRefresh() {
        if (!TextUtils.isEmpty(Constants.modelType)) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction ft = childFragmentManager.beginTransaction();
            if (showDing) {
                if (Constants.modelType.equals("1")) {
                    radioMode1Fragment = RadioMode1Fragment.getInstance(radioStationId, radioName, broadcastId);
                    ft.replace(R.id.ll_mode, radioMode1Fragment).commitAllowingStateLoss();
                } else if (Constants.modelType.equals("2")) {
                    radioMode2Fragment = RadioMode2Fragment.getInstance(radioStationId, radioName, broadcastId, playUrl, pic, programId);
                    ft.replace(R.id.ll_mode, radioMode2Fragment).commitAllowingStateLoss();
                } else if (Constants.modelType.equals("4")) {
                    radioMode4Fragment = RadioMode4Fragment.getInstance(broadcastId);
                    ft.replace(R.id.ll_mode, radioMode4Fragment).commitAllowingStateLoss();
                }
            } else {
                if (Constants.modelType.equals("1")) {
                    radioMode1Fragment = RadioMode1Fragment.newInstance(radioStationId, radioName, broadcastId);
                    ft.replace(R.id.ll_mode, radioMode1Fragment).commitAllowingStateLoss();
                } else if (Constants.modelType.equals("2")) {
                    radioMode2Fragment = RadioMode2Fragment.newInstance(radioStationId, radioName, broadcastId, playUrl, pic, programId);
                    ft.replace(R.id.ll_mode, radioMode2Fragment).commitAllowingStateLoss();
                } else if (Constants.modelType.equals("4")) {
                    radioMode4Fragment = RadioMode4Fragment.newInstance(broadcastId);
                    ft.replace(R.id.ll_mode, radioMode4Fragment).commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Forwards to the child of the current mode. If the mode changed after the last onRefresh, the
     * matching field can be null, and the call is then skipped.
     */
    public void songChange() {
        if (!TextUtils.isEmpty(Constants.modelType)) {
            if (Constants.modelType.equals("1")) {
                if (radioMode1Fragment != null) {
                    radioMode1Fragment.songChange();
                }
            } else if (Constants.modelType.equals("2")) {
                if (radioMode2Fragment != null) {
                    radioMode2Fragment.songChange();
                }
            } else if (Constants.modelType.equals("4")) {
                if (radioMode4Fragment != null) {
                    radioMode4Fragment.songChange();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the default-station icon each time the screen returns, for example after the
        // user logged in or the default changed.
        checkDing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_change_radio:
                // Subscribers on the default EventBus receive a DingEvent with ding false.
                // Clearing clickTab makes the next onCreateView read the arguments instead of the
                // user's default station.
                DingEvent event = new DingEvent();
                event.setDing(false);
                EventBus.getDefault().post(event);
                Constants.clickTab = false;
                break;
            case R.id.iv_ding_radio:
                if (Constants.userMode != null && Constants.isLogin) {
                    // Reads the icon's tag rather than the field; checkDing and the success
                    // callback keep the tag at the last known state. The cast unboxes the Integer
                    // stored there.
                    optType = (int) ivDingRadio.getTag();
                    // The action is tracked only when setting a default, not when removing one.
                    if (optType == 1) {
                        UploadUserAction.appTracker(this, radioName, "电台","-", "-", "-", "钉");
                    }
                    dingRadio();
                } else {
                    // Without a logged-in user, the tap opens the phone login screen instead of
                    // calling the server.
                    gotoLogin();
                }
                break;
        }
    }

    private void gotoLogin() {
        Intent intent = new Intent(activity, LoginByPhoneActivity.class);
        startActivity(intent);
    }

    // 查看是否已经置顶
    public void checkDing() {
        // The icon shows as selected only when a user is logged in and this broadcastId equals the
        // stored default id; every other case resets to 1, the "set" state.
        if (Constants.userMode != null && Constants.isLogin) {
            if (Constants.userMode.getTackId() != null &&
                    broadcastId.equals(Constants.userMode.getTackId())) {
                ivDingRadio.setImageResource(R.drawable.radio_ding_selected);
                optType = 2;
                ivDingRadio.setTag(2);
            } else {
                ivDingRadio.setImageResource(R.drawable.radio_ding_normal);
                optType = 1;
                ivDingRadio.setTag(1);
            }
        } else {
            ivDingRadio.setImageResource(R.drawable.radio_ding_normal);
            optType = 1;
            ivDingRadio.setTag(1);
        }
    }

    // 设置或解除默认电台
    private void dingRadio() {
        // optType is read again inside the callbacks when the response arrives, so the toast and
        // state change follow its value at that moment.
        new RadioApi().dingRadio(activity, Constants.MAC, broadcastId, optType + "",
                Constants.userMode.getId(), new CallBack<BaseBean>(activity) {
                    @Override
                    public void onResultOk(BaseBean baseBean) {
                        super.onResultOk(baseBean);
                        // On a successful set, the station is copied into Constants.userMode, so
                        // checkDing and the next onCreateView treat it as the default, and the tag
                        // flips to 2.
                        if (optType == 1) {
                            YToast.shortToast(activity, "默认电台设置成功！");
                            ivDingRadio.setImageResource(R.drawable.radio_ding_selected);
                            ivDingRadio.setTag(2);
                            Constants.userMode.setTackId(broadcastId);
                            Constants.userMode.setTackName(radioName);
                            Constants.userMode.setTackRadio(radioStationId);
                            Constants.userMode.setTackAddress(playUrl);
                            Constants.userMode.setTackLogo(pic);
                            Constants.userMode.setTackModel(Constants.modelType);
                        } else if (optType == 2) {
                            // On removal the id becomes null, which is what checkDing and
                            // onCreateView test, and the other fields are blanked; the stored
                            // model is left unchanged.
                            YToast.shortToast(activity, "解除默认电台成功！");
                            ivDingRadio.setTag(1);
                            ivDingRadio.setImageResource(R.drawable.radio_ding_normal);
                            Constants.userMode.setTackId(null);
                            Constants.userMode.setTackName("");
                            Constants.userMode.setTackRadio("");
                            Constants.userMode.setTackAddress("");
                            Constants.userMode.setTackLogo("");
                        }
                    }

                    @Override
                    public void onResultError(BaseBean result) {
                        super.onResultError(result);
                        // On failure only a toast is shown; the icon and tag keep their previous
                        // state.
                        if (optType == 1) {
                            YToast.shortToast(activity, "默认电台设置失败！");
                        } else if (optType == 2) {
                            YToast.shortToast(activity, "解除默认电台失败！");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a fragment made by newInstance from clearing the shared one
        // when it is destroyed.
        if (instance == this) {
            instance = null;
        }
    }
}

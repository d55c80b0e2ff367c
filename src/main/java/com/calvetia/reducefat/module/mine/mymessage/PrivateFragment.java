/*
 * Shows the signed-in user's private message conversations in a pull-to-refresh list and keeps the
 * host activity's unread total in step with it. getMyPrivateMessage fetches the list through
 * PrivateApi when the view is built and on each pull, and refills privateList in place. The
 * adapter reads that same list, so every change is followed by notifyDataSetChanged and
 * setTvPrivatenum. Tapping a row clears its unread count locally and opens PrivateActivity for
 * that peer. A long press asks for confirmation, deletes the conversation on the server, then
 * removes it from the list. The host must be a MyMessageActivity, stored in onAttach before the
 * view is built.
 */
package com.calvetia.reducefat.module.mine.mymessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.privatemessage.MyPrivateMessageBean;
import com.calvetia.reducefat.Api.User.privatemessage.PrivateApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.view.DialogShow;
import com.calvetia.reducefat.view.ICallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class PrivateFragment extends AppFragment {
    /**
     * Host stored in onAttach. It serves as the context for the adapter, network callbacks,
     * dialogs and toasts, and it receives the unread total.
     */
    private MyMessageActivity activity;
    private PtrClassicFrameLayout ptrFrameLayout;
    private ListView listView;
    private PrivateMsgAdapter privateMsgAdapter;
    private TextView tvEmpty;
    /**
     * The single list instance shared with PrivateMsgAdapter. It is cleared and refilled in place
     * rather than reassigned, so the adapter keeps seeing the current data.
     */
    private List<MyPrivateMessageBean.PrivateMessageItem> privateList = new ArrayList<>();

    @Override
    public void onAttach(Activity activit) {
        super.onAttach(activit);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        activity = (MyMessageActivity) activit;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ptrFrameLayout = (PtrClassicFrameLayout)view.findViewById(R.id.ptr_frame_layout);
        listView = (ListView) view.findViewById(R.id.list_view);
        // activity is already set here because onAttach runs before onCreateView.
        privateMsgAdapter = new PrivateMsgAdapter(activity,privateList);
        listView.setAdapter(privateMsgAdapter);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the list is scrolled to its top, so pulling down
                // in the middle of the list scrolls it instead of reloading.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getMyPrivateMessage();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The unread count is zeroed in the local list only. The row badge and the
                // activity total therefore drop before the chat screen opens.
                privateList.get(position).setMessageNum(0);
                privateMsgAdapter.notifyDataSetChanged();
                setTvPrivatenum();

                Intent intent = new Intent(activity, PrivateActivity.class);
                intent.putExtra("peerUserid",privateList.get(position).getUserId());
                intent.putExtra("peerUsername",privateList.get(position).getUserName());
                intent.putExtra("isAnchorperson",privateList.get(position).getIsAnchorperson());
                activity.startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                String title="";
                String des=privateList.get(position).getUserName();
                // The id is captured when the row is pressed, and the deletion later finds the row
                // by this id rather than by position.
                final String messageId=privateList.get(position).getId();
                String left="删除该私信";
                String right="取消";

                DialogShow.dialogShow(activity, title, des, left, right, new ICallBack() {
                    @Override
                    public boolean OnCallBackDispath(boolean bSucceed, Object obj) {
                        if(bSucceed ){
                            delMyPrivateMessage(position,messageId);
                        }
                        return false;
                    }
                });
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
        getMyPrivateMessage();
    }

    private void getMyPrivateMessage() {
        // Without a login or a user model, no request is made and only the empty message is shown.
        if (Constants.isLogin&&Constants.userMode!=null) {
            new PrivateApi().getMyPrivateMessage(activity, Constants.userMode.getRole(), UserInfo.getAnchorpersonUserId(), new CallBack<MyPrivateMessageBean>(activity) {
                @Override
                public void onResultOk(MyPrivateMessageBean result) {
                    ptrFrameLayout.refreshComplete();
                    // The list is cleared before the result is checked, so an empty response also
                    // removes the rows shown before. Both branches then refresh the adapter and
                    // recompute the unread total.
                    privateList.clear();
                    if (result.getCon() != null && result.getCon().size() > 0) {
                        privateList.addAll(result.getCon());
                        if (privateMsgAdapter != null) {
                            privateMsgAdapter.notifyDataSetChanged();
                        }
                        setTvPrivatenum();
                        tvEmpty.setVisibility(View.GONE);
                    } else {
                        if (privateMsgAdapter != null) {
                            privateMsgAdapter.notifyDataSetChanged();
                        }
                        setTvPrivatenum();
                        tvEmpty.setVisibility(View.VISIBLE);
                        tvEmpty.setText("暂无私信消息");
                    }
                }

                @Override
                public void onNull() {
                    super.onNull();
                    ptrFrameLayout.refreshComplete();
                    // A null response leaves the current rows as they are and only decides whether
                    // the empty message is shown.
                    if (privateList.size()>0){
                        tvEmpty.setVisibility(View.GONE);
                    }else {
                        tvEmpty.setVisibility(View.VISIBLE);
                        tvEmpty.setText("暂无私信消息");
                    }
                }
            });
        }else {
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无私信消息");
        }
    }

    private void delMyPrivateMessage(final int postion, final String messageId) {
        new PrivateApi().delMyPrivateMessage(activity, messageId, new CallBack<BaseBean>(activity) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                // Only the first row whose id equals messageId is removed, and nothing is removed
                // if a refresh has already dropped it. Matching by id stays correct when a reload
                // between the press and the response has shifted positions.
                for (int i = 0; i < privateList.size(); i++) {
                    if (TextUtils.equals(messageId, privateList.get(i).getId())) {
                        privateList.remove(i);
                        break;
                    }
                }
                privateMsgAdapter.notifyDataSetChanged();
                setTvPrivatenum();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                // The server's description text is shown as the error message.
                YToast.shortToast(activity,result.getDes());
            }

            @Override
            public void onNull() {
                super.onNull();
                YToast.shortToast(activity,"删除私信失败");
            }
        });
    }

    /**
     * Sums messageNum over all rows and passes the sum to the activity. For counts 3, 0 and 2 the
     * total is 5, and an empty list gives 0.
     */
    public void setTvPrivatenum(){
        int curPrivateCount = 0;
        for (int i = 0; i < privateList.size(); i++) {
            curPrivateCount+=privateList.get(i).getMessageNum();
        }
        activity.setTvPrivatenum(curPrivateCount);
    }




}

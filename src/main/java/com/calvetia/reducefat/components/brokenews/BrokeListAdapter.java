/*
 * Shows BrokeNewsBean posts in a list, in one of two modes chosen by type. type 1 shows a delete
 * action and the review status. Any other type shows the author, a presenter badge, the comment
 * count and a praise toggle. getView fills a recycled ViewHolder, binds a photo grid that opens
 * BigImageActivity, and sets handlers for delete, praise and opening BrokeNewsDetailActivity.
 * Delete and praise send server requests; their callbacks change the shared brokeNewsList and call
 * notifyDataSetChanged to redraw. A praise tap updates the row at once, and the server's reply
 * then sets the stored count and state.
 */
package com.calvetia.reducefat.components.brokenews;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.brokenews.BrokeNewsApi;
import com.calvetia.reducefat.Api.brokenews.BrokeNewsBean;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.PraiseBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.bigimage.BigImageActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.comment.GridPicAdapter;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.view.AtMostGridView;
import com.calvetia.reducefat.view.DialogShow;
import com.calvetia.reducefat.view.ICallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrokeListAdapter extends BaseAdapter {

    private List<BrokeNewsBean> brokeNewsList = new ArrayList<>();
    private Context context;
    private int type;   //0: 浏览，点赞。1：删除。

    public BrokeListAdapter(Context context, List<BrokeNewsBean> brokeNewsList, int type){
        // The caller's list is kept, not copied. Removals in deleteBrokeNews change the caller's
        // list too, and edits the caller makes appear only after notifyDataSetChanged.
        this.brokeNewsList = brokeNewsList;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return brokeNewsList.size();
    }

    /**
     * Rows are not exposed through the adapter: getItemAtPosition on the list view returns null,
     * and every handler here reads brokeNewsList by index instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // On first use the row is inflated from item_broke_list, and each child view is looked up
        // once and kept in a ViewHolder stored as the tag.
        if(convertView == null){
            holder= new ViewHolder();
            convertView = View.inflate(context, R.layout.item_broke_list, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.photoGridView = (AtMostGridView) convertView.findViewById(R.id.photo_gridview);
            holder.tvTime =(TextView) convertView.findViewById(R.id.tv_time);
            holder.tvAuther = (TextView) convertView.findViewById(R.id.tv_auther);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tvPraise = (TextView) convertView.findViewById(R.id.tv_praise);
            holder.tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
            holder.llCommentPraise = (LinearLayout) convertView.findViewById(R.id.ll_comment_praise);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.ivAnchorLogo = (ImageView) convertView.findViewById(R.id.iv_anchor_logo);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
            // A recycled row may still show the previous post's photos. The grid is hidden here
            // and shown again below only if this post has an image list.
            holder.photoGridView.setVisibility(View.GONE);
        }

        // Each branch sets every view it toggles, so a recycled row never keeps the other mode's
        // layout. Only the anchor logo varies from row to row, shown when getIsPresenter() is 1.
        if (type == 1){
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.llCommentPraise.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvAuther.setVisibility(View.GONE);
            holder.ivAnchorLogo.setVisibility(View.GONE);
        }else {
            holder.tvDelete.setVisibility(View.GONE);
            holder.llCommentPraise.setVisibility(View.VISIBLE);
            holder.tvStatus.setVisibility(View.GONE);
            holder.tvAuther.setVisibility(View.VISIBLE);
            if (brokeNewsList.get(position).getIsPresenter() == 1){
                holder.ivAnchorLogo.setVisibility(View.VISIBLE);
            }else {
                holder.ivAnchorLogo.setVisibility(View.GONE);
            }
        }

        holder.tvTitle.setText(brokeNewsList.get(position).getBrokeTitle());

        if(TextUtils.isEmpty(brokeNewsList.get(position).getBrokeContent())){   //如果内容为空隐藏掉内容TextView
            holder.tvContent.setVisibility(View.GONE);
        }else {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(brokeNewsList.get(position).getBrokeContent());
        }

        holder.tvTime.setText(brokeNewsList.get(position).getBrokeTime());
        holder.tvAuther.setText("来自：" + brokeNewsList.get(position).getBrokeAutherName());
        holder.tvComment.setText(String.valueOf(brokeNewsList.get(position).getCommentNum()));
        // Review status: 0 means in review, 1 means passed, and any other value means failed. Each
        // branch sets both text and colour, so a recycled row cannot keep the previous post's
        // colour.
        if (brokeNewsList.get(position).getIfExamine() == 0){
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.broke_status_checking));
            holder.tvStatus.setText("审核中");
        }else if (brokeNewsList.get(position).getIfExamine() == 1){
            holder.tvStatus.setText("已通过");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.broke_status_check_success));
        }else {
            holder.tvStatus.setText("未通过");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.broke_status_check_failed));
        }
        holder.tvPraise.setText(String.valueOf(brokeNewsList.get(position).getPraiseNum()));
        // The praise icon follows getIsPraise(): 1 shows the selected icon, and any other value
        // shows the plain one.
        if (1 == brokeNewsList.get(position).getIsPraise()){
            holder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good_selected, 0, 0, 0);
        }else {
            holder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good, 0, 0, 0);
        }

        // Only a null image list leaves the grid hidden. An empty but non-null list still shows
        // the grid, with no cells.
        if(brokeNewsList.get(position).getBrokeLogo() != null){
            holder.photoGridView.setVisibility(View.VISIBLE);
            GridPicAdapter picAdapter = new GridPicAdapter(context, brokeNewsList.get(position).getBrokeLogo());
            holder.photoGridView.setAdapter(picAdapter);
            // Tapping a photo opens the full-screen viewer at that photo with all of this post's
            // images. The list is cast to Serializable to fit in the Intent.
            holder.photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    context.startActivity(new Intent(context,BigImageActivity.class).putExtra("position",pos)
                            .putExtra("list", (Serializable) brokeNewsList.get(position).getBrokeLogo()));
                }
            });
            holder.photoGridView.setOnTouchInvalidPositionListener(new AtMostGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    return false;
                }
            });
        }

        // Handlers are set again on every bind so they capture this row's position and holder, not
        // those of the post the view showed before.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShow.dialogShow(context, context.getString(R.string.broke_confirm_delete), null,
                        context.getString(R.string.confirm_delete_btn), context.getString(R.string.confirm_cancel_btn),
                        new ICallBack() {
                            @Override
                            public boolean OnCallBackDispath(boolean isSuccess, Object msg) {
                                // Only a confirmed dialog deletes. The post id is read at confirm
                                // time, using the position captured when the row was bound.
                                if (isSuccess == true){
                                    deleteBrokeNews(position, brokeNewsList.get(position).getBrokeId());
                                }
                                return false;
                            }
                        });
            }
        });

        holder.tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praise needs a logged-in user. With no user model, or with isLogin false, the
                // login screen opens and no request is sent.
                if(Constants.userMode == null || !Constants.isLogin ){
                    gotoLogin();
                }else {
                    // The icon and count change at once, based on the bean's current state: an
                    // unpraised post with 4 praises shows 5. The bean itself does not change until
                    // sendPraise gets a reply.
                    if (brokeNewsList.get(position).getIsPraise() == 0){
                        holder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good_selected, 0, 0, 0);
                        holder.tvPraise.setText(String.valueOf(brokeNewsList.get(position).getPraiseNum() + 1));
                    }else {
                        holder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good, 0, 0, 0);
                        holder.tvPraise.setText(String.valueOf(brokeNewsList.get(position).getPraiseNum() - 1));
                    }
                    sendPraise(position);
                }
            }
        });

       // A tap anywhere else on the row opens the detail screen and passes this post's id as
       // "brokeId".
       convertView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent = new Intent(context,BrokeNewsDetailActivity.class);
               intent.putExtra("brokeId", brokeNewsList.get(position).getBrokeId());
               context.startActivity(intent);
           }
       });
        return convertView;
    }

    private void deleteBrokeNews(final int position, String brokeId) {
        final BrokeNewsBean bean = brokeNewsList.get(position);
        // Only the null case is handled here with a failure toast. Other failures fall to
        // CallBack's own handling, and the row stays in the list.
        new BrokeNewsApi().deleteBrokeNews(context, brokeId, new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean data) {
                super.onResultOk(data);
                YToast.shortToast(context, data.getDes());
                // The list may have changed while the request was pending, so the post captured
                // when the request was sent is removed, not the row at the old index.
                if (brokeNewsList.remove(bean)){
                    // The redraw happens only when the captured bean was still in the list. If an
                    // earlier delete already removed it, remove returns false and nothing is
                    // redrawn.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                YToast.shortToast(context, "删除失败！");
            }
        });
    }

    private void sendPraise(final int position){
        // The post id is turned into a String by concatenation, and the literal "7" and the
        // provider code are passed along with it.
        new CommentApi().sendPraise(context, brokeNewsList.get(position).getBrokeId() + "", "7", HttpClentLinkNet.providerCode, new CallBack<PraiseBean>(context) {
            @Override
            public void onResultOk(PraiseBean data) {
                super.onResultOk(data);
                // The server's tag sets the state: 1 marks the post praised, -1 marks it
                // unpraised, and any other tag leaves isPraise unchanged. The count is always
                // replaced by getSum(), which overrides the +1 or -1 shown after the tap.
                if (data.getTag() == 1){
                    brokeNewsList.get(position).setIsPraise(1);
                }else if (data.getTag()== -1){
                    brokeNewsList.get(position).setIsPraise(0);
                }
                brokeNewsList.get(position).setPraiseNum(data.getSum());
                notifyDataSetChanged();
            }

            @Override
            public void onResultError(PraiseBean data) {
                // The click never changed the bean, so the next redraw of this row shows the
                // stored icon and count again. The toast shows the server's message.
                super.onResultError(data);
                YToast.shortToast(context, data.getDes());
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }

    /**
     * Opens the phone login screen from the adapter's context. The praise that led here is not
     * sent after the login.
     */
    private void gotoLogin(){
        Intent intent = new Intent(context,LoginByPhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * Keeps one row's child views, looked up by id once when the row is inflated and reused on
     * every later bind of that view.
     */
    private class ViewHolder{
        private TextView tvTitle;
        private TextView tvContent;
        private AtMostGridView photoGridView;
        private TextView tvTime;
        private TextView tvAuther;
        private TextView tvDelete;
        private TextView tvStatus;
        private TextView tvPraise;
        private TextView tvComment;

        private LinearLayout llCommentPraise;
        private ImageView ivAnchorLogo;
    }
}

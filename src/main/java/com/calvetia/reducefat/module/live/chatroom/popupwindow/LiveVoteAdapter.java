/*
 * Lists the options of one vote, each with a name, a percentage and a progress bar, and sends a
 * vote when a row is tapped. Percentages and bars stay hidden while getIsVote is 0 and appear once
 * it is non-zero. A successful vote replaces the bean's options with the server's, marks the bean
 * as voted and redraws the list. It then posts a VoteEvent carrying the same updated bean on the
 * default EventBus.
 */
package com.calvetia.reducefat.module.live.chatroom.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.topic.TopicApi;
import com.calvetia.reducefat.Api.topic.bean.VoteInfoBean;
import com.calvetia.reducefat.Api.topic.bean.VoteResultBean;
import com.calvetia.reducefat.R;

import org.greenrobot.eventbus.EventBus;

public class LiveVoteAdapter extends BaseAdapter {

    /**
     * vote mutates this exact object and also puts it in the posted event, so every holder of the
     * reference sees the new options and vote state.
     */
    private VoteInfoBean voteBean;
    private Context context;

    public LiveVoteAdapter(Context context, VoteInfoBean voteBean) {
        this.context = context;
        this.voteBean = voteBean;
    }

    @Override
    public int getCount() {
        return voteBean.getOption().size();
    }

    @Override
    public Object getItem(int position) {
        return voteBean.getOption().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.live_vote_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled row may still carry the state of
        // an earlier bind. INVISIBLE keeps the space of the hidden views, so rows keep their size
        // before and after voting.
        if (voteBean.getIsVote() == 0) {
            viewHolder.pb.setVisibility(View.INVISIBLE);
            viewHolder.tvCount.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.pb.setVisibility(View.VISIBLE);
            viewHolder.tvCount.setVisibility(View.VISIBLE);
        }
        // Example: an option with percent 35 shows "35%" and sets the bar's progress to 35.
        viewHolder.tvCount.setText(voteBean.getOption().get(position).getPercent() + "%");
        viewHolder.tvOptName.setText(voteBean.getOption().get(position).getName());
        viewHolder.pb.setProgress(voteBean.getOption().get(position).getPercent());
        // Each bind attaches a listener for this row's position, which vote uses to pick the
        // option id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vote(position, voteBean);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView tvOptName;
        private TextView tvCount;
        private ProgressBar pb;

        public ViewHolder(View itemView) {
            tvOptName = (TextView) itemView.findViewById(R.id.tv_opt_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            pb = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        }
    }

    /**
     * 投票
     *
     * @param position 当前投票item
     * @param voteBean 投票bean
     */
    private void vote(int position, final VoteInfoBean voteBean) {
        // The option id is sent as a string, together with the current user's id and the vote's
        // own id.
        String optionId = String.valueOf(voteBean.getOption().get(position).getId());
        TopicApi api = new TopicApi();
        api.vote(context, optionId, UserInfo.getUser().getId(),
                voteBean.getId(), new CallBack<VoteResultBean>(context) {
                    @Override
                    public void onResultOk(VoteResultBean result) {
                        super.onResultOk(result);
                        // The server's option list replaces the old one. Setting isVote to 1 makes
                        // the next getView pass show the counts and bars.
                        voteBean.setOption(result.getOption());
                        voteBean.setIsVote(1L);
                        LiveVoteAdapter.this.notifyDataSetChanged();

                        VoteEvent voteEvent = new VoteEvent();
                        voteEvent.setVoteCompleted(true);
                        voteEvent.setVoteInfoBean(voteBean);
                        // Posted only on success. The event holds the same bean that was just
                        // updated.
                        EventBus.getDefault().post(voteEvent);
                    }

                    @Override
                    public void onResultError(VoteResultBean result) {
                        super.onResultError(result);
                        // On error the result's des text is shown as a short toast, and the bean
                        // and list stay unchanged.
                        YToast.shortToast(context, result.getDes());
                    }
                });
    }
}

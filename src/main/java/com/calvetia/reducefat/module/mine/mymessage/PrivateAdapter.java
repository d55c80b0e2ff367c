/*
 * Binds the conversation list to chat bubbles, using the same list instance the activity fills.
 * Each row is drawn on the right with the signed-in user's icon when the sender id matches the
 * stored current user id, and on the left with the sender's icon otherwise. The content type picks
 * a text, voice or picture bubble. Picture taps open a full-screen viewer for that image. Voice
 * taps pause the app's player if needed and play the clip with a new MediaPlayer per tap.
 */
package com.calvetia.reducefat.module.mine.mymessage;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.privatemessage.OnePrivateMessageBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.bigimage.BigImageActivity;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.module.play.MyPlayer;

import java.util.ArrayList;
import java.util.List;

public class PrivateAdapter extends BaseAdapter {

    Context context;
    List<OnePrivateMessageBean.OnePrivateMessageItem> messageList;
    LayoutInflater layoutInflater;
    /**
     * Read once at construction, so a change of current user later doesn't affect rows drawn by
     * this adapter.
     */
    String curUserId;

    public PrivateAdapter(Context context, List<OnePrivateMessageBean.OnePrivateMessageItem> messageList) {
        this.context = context;
        this.messageList = messageList;
        layoutInflater = LayoutInflater.from(context);
        curUserId = UserInfo.getAnchorpersonUserId();
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.private_item, null);
            viewHolder.tv_top_time = (TextView) convertView.findViewById(R.id.tv_top_time);
            viewHolder.left_head = (ImageView) convertView.findViewById(R.id.left_head);
            viewHolder.left_pic = (ImageView) convertView.findViewById(R.id.left_pic);
            viewHolder.left_text = (TextView) convertView.findViewById(R.id.left_text);
            viewHolder.left_voice = (TextView) convertView.findViewById(R.id.left_voice);

            viewHolder.right_head = (ImageView) convertView.findViewById(R.id.right_head);
            viewHolder.right_pic = (ImageView) convertView.findViewById(R.id.right_pic);
            viewHolder.right_text = (TextView) convertView.findViewById(R.id.right_text);
            viewHolder.right_voice = (TextView) convertView.findViewById(R.id.right_voice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so every bubble part is hidden first and only the parts for this
        // message are shown again. Otherwise views left over from an earlier message would remain
        // visible.
        viewHolder.left_head.setVisibility(View.GONE);
        viewHolder.left_pic.setVisibility(View.GONE);
        viewHolder.left_text.setVisibility(View.GONE);
        viewHolder.left_voice.setVisibility(View.GONE);

        viewHolder.right_head.setVisibility(View.GONE);
        viewHolder.right_pic.setVisibility(View.GONE);
        viewHolder.right_text.setVisibility(View.GONE);
        viewHolder.right_voice.setVisibility(View.GONE);

        // The flag is set by the activity's time pass. This row only shows or hides the raw
        // createTime string.
        if (messageList.get(position).isbShowTime()) {
            viewHolder.tv_top_time.setVisibility(View.VISIBLE);
            viewHolder.tv_top_time.setText(messageList.get(position).getCreateTime());
        } else {
            viewHolder.tv_top_time.setVisibility(View.GONE);
        }

        // A null current user id makes every message a left-side bubble.
        if (curUserId != null && messageList.get(position).getDiscussantId().equals(curUserId)) {
            viewHolder.right_head.setVisibility(View.VISIBLE);
            // The own-side avatar comes from Constants.userMode, not from the message.
            YPic.with(context).into(viewHolder.right_head).placeHolder(R.drawable.default_no)
                    .shape(YPic.Shape.CIRCLE).load(Constants.userMode.getIcon());
            // Content types: "1" text, "2" voice, "3" picture. Any other value leaves only the
            // avatar visible.
            if (messageList.get(position).getContentType().equals("1")) {
                viewHolder.right_text.setVisibility(View.VISIBLE);
                viewHolder.right_text.setText(messageList.get(position).getContent());
            } else if (messageList.get(position).getContentType().equals("2")) {
                viewHolder.right_voice.setVisibility(View.VISIBLE);
                // Duration followed by a quote mark, e.g. 12 shows as 12".
                viewHolder.right_voice.setText(messageList.get(position).getDuration() + "\"");
                // The voice bubble's tag carries the audio URL that voiceClick reads back.
                viewHolder.right_voice.setTag(messageList.get(position).getContent());
                viewHolder.right_voice.setOnClickListener(voiceClick);
            } else if (messageList.get(position).getContentType().equals("3")) {
                viewHolder.right_pic.setVisibility(View.VISIBLE);
                YPic.with(context).into(viewHolder.right_pic).scaleType(YPic.Scale.CENTER_CROP)
                        .load(messageList.get(position).getContent());
                // The picture's tag carries the list position, which imageClick uses to look up
                // the message.
                viewHolder.right_pic.setTag(position);
                viewHolder.right_pic.setOnClickListener(imageClick);
            }
        } else {
            viewHolder.left_head.setVisibility(View.VISIBLE);
            YPic.with(context).into(viewHolder.left_head).placeHolder(R.drawable.default_no)
                    .shape(YPic.Shape.CIRCLE).load(messageList.get(position).getDiscussantIcon());
            if (messageList.get(position).getContentType().equals("1")) {
                viewHolder.left_text.setVisibility(View.VISIBLE);
                viewHolder.left_text.setText(messageList.get(position).getContent());
            } else if (messageList.get(position).getContentType().equals("2")) {
                viewHolder.left_voice.setVisibility(View.VISIBLE);
                viewHolder.left_voice.setText(messageList.get(position).getDuration() + "\"");
                viewHolder.left_voice.setTag(messageList.get(position).getContent());
                viewHolder.left_voice.setOnClickListener(voiceClick);
            } else if (messageList.get(position).getContentType().equals("3")) {
                viewHolder.left_pic.setVisibility(View.VISIBLE);
                YPic.with(context).into(viewHolder.left_pic).scaleType(YPic.Scale.CENTER_CROP)
                        .load(messageList.get(position).getContent());
                viewHolder.left_pic.setTag(position);
                viewHolder.left_pic.setOnClickListener(imageClick);
            }
        }

        return convertView;
    }

    View.OnClickListener imageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Looks up the message by its stored position, so the list must not have changed since
            // the row was bound.
            int position = (int) v.getTag();
            ArrayList<ImgListBean> curImageList = new ArrayList<>();
            // Wraps the single image URL, with an empty second field, in a one-item list for
            // BigImageActivity's "list" extra.
            curImageList.add(new ImgListBean(messageList.get(position).getContent(), ""));
            context.startActivity(new Intent(context, BigImageActivity.class).putExtra("list", curImageList));
        }
    };

    View.OnClickListener voiceClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the player service exists and reports state 1, the shared player is paused
            // before the clip is played.
            if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1) {
                MyPlayer.getInstance(context).mPause();
            }

            String playUrl = (String) v.getTag();
            // A new MediaPlayer is created on every tap; no reference is kept beyond this handler.
            MediaPlayer mediaPlayer = null;
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(playUrl);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare() is synchronous and blocks until the source is ready. The listeners
                // registered afterwards start the clip when prepared and release the player on
                // completion.
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } catch (Exception e) {
                // On any failure the partly set-up player is released so its native resources are
                // freed.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
            }
        }
    };


    /**
     * Caches all nine bubble views per row so that recycled rows skip findViewById.
     */
    private final class ViewHolder {
        public TextView tv_top_time;
        public ImageView left_head;
        public ImageView left_pic;
        public TextView left_text;
        public TextView left_voice;
        public ImageView right_head;
        public ImageView right_pic;
        public TextView right_text;
        public TextView right_voice;
    }
}

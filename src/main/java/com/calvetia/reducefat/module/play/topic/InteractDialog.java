/*
 * Dialog asking the user to choose between a topic and a vote. Each choice calls the matching
 * InteractListener method and then closes the dialog; tapping outside closes it without calling
 * the listener.
 */
package com.calvetia.reducefat.module.play.topic;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hzlh.sdk.view.YDialog;
import com.calvetia.reducefat.R;

public class InteractDialog extends YDialog {
    private InteractListener listener;
    public InteractDialog(Context context, InteractListener listener) {
        super(context, R.layout.layout_dialog_chose_interact);
        this.listener = listener;
    }

    @Override
    public void initSetting(Window window) {
        // The window background is made transparent so only the inflated layout is visible.
        setCanceledOnTouchOutside(true);
        window.setBackgroundDrawableResource(R.color.transparent);
        TextView topicTxt = (TextView) window.findViewById(R.id.topic_txt);
        TextView voteTxt = (TextView) window.findViewById(R.id.vote_txt);
        topicTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before close, so it runs while the dialog is still
                // showing.
                listener.onChoseTopic();
                close();
            }
        });
        voteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChoseVote();
                close();
            }
        });
    }

    public interface InteractListener {
        void onChoseTopic();
        void onChoseVote();
    }


}

package com.calvetia.reducefat.module.qa.user;

import android.content.Context;

import com.calvetia.reducefat.Api.qa.model.QARecommendBean;
import com.calvetia.reducefat.module.qa.main.QAMainListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions a user watches, in the same rows as the question feed.
 */
public class QAUserWatchAdapter extends QAMainListAdapter {

    public QAUserWatchAdapter(Context context, List<? extends QARecommendBean> dataList) {
        super(context, new ArrayList<QARecommendBean>(dataList));
    }
}

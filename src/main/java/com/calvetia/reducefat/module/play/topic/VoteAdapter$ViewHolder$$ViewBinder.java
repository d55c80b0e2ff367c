/*
 * Fills the name text, progress bar and count text of VoteAdapter.ViewHolder from the result row
 * by id, and nulls all three on unbind. ButterKnife.bind in the holder's constructor finds this
 * binder by its class name, and a missing id fails with the quoted field name.
 */
package com.calvetia.reducefat.module.play.topic;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class VoteAdapter$ViewHolder$$ViewBinder<T extends VoteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vote_name_txt, "field 'voteNameTxt'");
        target.voteNameTxt = finder.castView(view, R.id.vote_name_txt, "field 'voteNameTxt'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.count_txt, "field 'countTxt'");
        target.countTxt = finder.castView(view, R.id.count_txt, "field 'countTxt'");
    }

    @Override
    public void unbind(T target) {
        target.voteNameTxt = null;
        target.progressBar = null;
        target.countTxt = null;
    }
}

/*
 * Fills the voteImg and contentTxt fields of SelectAdapter.ViewHolder from the row view by id, and
 * nulls them again on unbind. ButterKnife.bind in the holder's constructor finds this binder by
 * its class name, and findRequiredView fails with the quoted field name when an id is absent.
 */
package com.calvetia.reducefat.module.play.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class SelectAdapter$ViewHolder$$ViewBinder<T extends SelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vote_img, "field 'voteImg'");
        target.voteImg = finder.castView(view, R.id.vote_img, "field 'voteImg'");
        view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
        target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
    }

    @Override
    public void unbind(T target) {
        target.voteImg = null;
        target.contentTxt = null;
    }
}

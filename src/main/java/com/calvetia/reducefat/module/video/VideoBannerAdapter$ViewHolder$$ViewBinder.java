/*
 * Binds the holder's imgView field to the row's R.id.imgView view on bind and clears it on unbind.
 */
package com.calvetia.reducefat.module.video;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

/**
 * VideoBannerAdapter.ViewHolder 的 ButterKnife 绑定类
 */
public class VideoBannerAdapter$ViewHolder$$ViewBinder<T extends VideoBannerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.imgView, "field 'imgView'");
        target.imgView = (ImageView) finder.castView(view, R.id.imgView, "field 'imgView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the field lets the row view be released even while the holder object lives on.
        target.imgView = null;
    }
}

/*
 * Connects the five view fields of BluetoothConnectActivity to views in the inflated layout and
 * clears them again; bind must run before the activity uses these fields, and after unbind every
 * one of them is null.
 */
package com.calvetia.reducefat.module.mine.bodymeasure;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinonor.library.helper.CircleImageView;
import com.brinonor.library.helper.WhewView;
import com.calvetia.reducefat.R;

public class BluetoothConnectActivity$$ViewBinder<T extends BluetoothConnectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps: findRequiredView finds the view by id in source, and
        // castView converts it to the field's type; the quoted field name labels the error that
        // ButterKnife raises if the view is missing or of the wrong type.
        view = finder.findRequiredView(source, R.id.wv, "field 'wv'");
        target.wv = finder.castView(view, R.id.wv, "field 'wv'");
        view = finder.findRequiredView(source, R.id.iv_icon_head, "field 'iv_icon_head'");
        target.iv_icon_head = finder.castView(view, R.id.iv_icon_head, "field 'iv_icon_head'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
        target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views, so nothing may touch
        // them after unbind.
        target.wv = null;
        target.iv_icon_head = null;
        target.tv_name = null;
        target.iv_back = null;
        target.tv_description = null;
    }
}

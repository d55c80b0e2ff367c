/*
 * Binds the meal-recording screen's eleven view fields on the activity and clears them again. bind
 * resolves each view from the source by resource id through the ButterKnife finder, then casts it
 * to the field's declared type before assigning it. unbind sets the same eleven fields back to
 * null, so the two methods must list the same fields. A missing id or a view of the wrong type
 * fails inside bind, before any later field is set.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.calvetia.reducefat.R;

/**
 * Typed on the activity so that bind and unbind can write its package-private view fields
 * directly.
 */
public class RecordMealActivity$$ViewBinder<T extends com.calvetia.reducefat.module.homepage.choiceness.RecordMealActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of lines fetches a view and then assigns
        // it.
        View view;
        // The description string is used only to name the field in the error the finder raises
        // when the id is absent or the cast fails.
        view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.xrefreshview, "field 'xRefreshView'");
        target.xRefreshView = (XRefreshView) finder.castView(view, R.id.xrefreshview, "field 'xRefreshView'");
        view = (View) finder.findRequiredView(source, R.id.recycleview, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycleview, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
        target.llSearch = (LinearLayout) finder.castView(view, R.id.ll_search, "field 'llSearch'");
        view = (View) finder.findRequiredView(source, R.id.ll_recently, "field 'llRecently'");
        target.llRecently = (LinearLayout) finder.castView(view, R.id.ll_recently, "field 'llRecently'");
        // The field llCommon takes the view whose id is ll_comment; the id and field name differ,
        // so renaming either must keep this pairing.
        view = (View) finder.findRequiredView(source, R.id.ll_comment, "field 'llCommon'");
        target.llCommon = (LinearLayout) finder.castView(view, R.id.ll_comment, "field 'llCommon'");
        view = (View) finder.findRequiredView(source, R.id.iv_recently, "field 'ivRecently'");
        target.ivRecently = (ImageView) finder.castView(view, R.id.iv_recently, "field 'ivRecently'");
        view = (View) finder.findRequiredView(source, R.id.iv_common, "field 'ivCommon'");
        target.ivCommon = (ImageView) finder.castView(view, R.id.iv_common, "field 'ivCommon'");
        view = (View) finder.findRequiredView(source, R.id.tv_recently, "field 'tvRecently'");
        target.tvRecently = (TextView) finder.castView(view, R.id.tv_recently, "field 'tvRecently'");
        view = (View) finder.findRequiredView(source, R.id.tv_common, "field 'tvCommon'");
        target.tvCommon = (TextView) finder.castView(view, R.id.tv_common, "field 'tvCommon'");
    }

    @Override
    public void unbind(T target) {
        // Dropping every reference lets the views be collected once the activity is torn down, and
        // any later access to them fails fast with a null.
        target.ivLeft = null;
        target.tvTitle = null;
        target.xRefreshView = null;
        target.recyclerView = null;
        target.llSearch = null;
        target.llRecently = null;
        target.llCommon = null;
        target.ivRecently = null;
        target.ivCommon = null;
        target.tvRecently = null;
        target.tvCommon = null;
    }
}

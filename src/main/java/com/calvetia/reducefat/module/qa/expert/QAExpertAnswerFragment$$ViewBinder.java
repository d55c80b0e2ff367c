/*
 * Butter Knife binder for QAExpertAnswerFragment. bind finds the list view and the swipe-refresh
 * layout in the inflated view by id and assigns them to the fragment's fields. unbind sets both
 * fields back to null, and the fragment's network callback checks swipeLayout for null after that.
 */
package com.calvetia.reducefat.module.qa.expert;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class QAExpertAnswerFragment$$ViewBinder<T extends com.calvetia.reducefat.module.qa.expert.QAExpertAnswerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the layout has no view with
        // this id; castView then casts the result to the field's declared type.
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
        target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
        target.swipeLayout = null;
    }
}

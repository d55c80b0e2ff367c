/*
 * Fills a live row holder by finding its four views under the row's root view by resource id,
 * casting each to its field's type and assigning it. Unbind nulls the same four fields, which lets
 * the holder drop its references to the row's views.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class ChoicenessZhiboAdapter$ViewHolder$$ViewBinder<T extends ChoicenessZhiboAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws, naming the quoted field, when the id is missing from the layout or the
   * view has an incompatible type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zhibo_home_image, "field 'zhibo_home_image'");
    target.zhibo_home_image = finder.castView(view, R.id.zhibo_home_image, "field 'zhibo_home_image'");
    view = finder.findRequiredView(source, R.id.zhibo_home_columname, "field 'zhibo_home_columname'");
    target.zhibo_home_columname = finder.castView(view, R.id.zhibo_home_columname, "field 'zhibo_home_columname'");
    view = finder.findRequiredView(source, R.id.zhibo_home_anchor_name, "field 'zhibo_home_anchor_name'");
    target.zhibo_home_anchor_name = finder.castView(view, R.id.zhibo_home_anchor_name, "field 'zhibo_home_anchor_name'");
    view = finder.findRequiredView(source, R.id.zhibo_home_count, "field 'zhibo_home_count'");
    target.zhibo_home_count = finder.castView(view, R.id.zhibo_home_count, "field 'zhibo_home_count'");
  }

  /**
   * After this the holder must be bound again before its fields are used.
   */
  @Override public void unbind(T target) {
    target.zhibo_home_image = null;
    target.zhibo_home_columname = null;
    target.zhibo_home_anchor_name = null;
    target.zhibo_home_count = null;
  }
}

/*
 * Base activity that gives screens shared list plumbing: RecyclerView layout setup, XRefreshView
 * setup, two lazily built progress dialogs and switching between fragments in one container. A
 * request goes through refreshData or loadData, which set isLoadMore and then call the overridable
 * refresh or load. When the request ends, requestSuccess, requestError and judgeCanLoad read that
 * flag and the lists to decide which XRefreshView indicator to stop and whether to show the error
 * or empty state. The BaseView callbacks are passed on to the parent's toggle methods.
 */
package com.brinonor.library.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.brinonor.library.R;

import java.util.List;

/**
 * 描述：所有的Activity都继承这个
 */
public abstract class BaseActivity<T> extends BaseAppCompatActivity implements BaseView {
  /**
   * Set by setContentView; stays null when the layout has no common_toolbar view.
   */
  protected       Toolbar           toolbar;
  protected ProgressDialog  pDialog;
  protected ProgressDialog  pDialogOrder;
  public    Fragment        contentFragment;
  public    int             page     = 0;
  public    int             pageSize = 20;
  /**
   * Written by refreshData and loadData, and read by requestSuccess and requestError to tell a
   * pull-to-refresh result from a load-more result.
   */
  public    boolean         isLoadMore=false;

  //刷新
  public void refreshData() {
    // Cleared before refresh() runs, so the later result callbacks treat the response as a fresh
    // first load.
    isLoadMore = false;
    refresh();
  }

  //加载
  public void loadData() {
    // Set before load() runs, so requestError stops the load-more footer and not the refresh
    // header.
    isLoadMore = true;
    load();
  }

  //刷新重写
  public void refresh() {
  }

  //加载重写
  public void load() {
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Each subclass decides whether the translucent status bar is tinted with the primary
    // drawable.
    if (isApplyKitKatTranslucency()) {
      setSystemBarTintDrawable(getResources().getDrawable(R.drawable.sr_primary));
    }
  }

  protected abstract boolean isApplyKitKatTranslucency();

  @Override
  public void setContentView(int layoutResID) {
    // The layout must be inflated first, or the toolbar lookup below finds nothing.
    super.setContentView(layoutResID);
    toolbar = ButterKnife.findById(this, R.id.common_toolbar);
    if (toolbar != null) {
      // The action bar with its home/up button is set up only when the layout has that toolbar.
      setSupportActionBar(toolbar);
      getSupportActionBar().setHomeButtonEnabled(true);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public void showError(String msg, View.OnClickListener onClickListener) {
    toggleShowError(true, msg, onClickListener);
  }

  @Override
  public void showException(String msg) {
    toggleShowError(true, msg, null);
  }

  @Override
  public void showNetError() {
    toggleNetworkError(true, null);
  }

  @Override
  public void showLoading(String msg) {
    toggleShowLoading(true, null);
  }

  @Override
  public void hideLoading() {
    toggleShowLoading(false, null);
  }

  @Override
  public void showEmpty(String msg, String go2, int drawable, View.OnClickListener onClickListener) {
    toggleShowImageEmpty(true, msg, go2, drawable, onClickListener);
  }

  //线性rv的设置
  protected void initialRecyclerViewLinearLayout(RecyclerView recyclerView) {
    // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
    recyclerView.setHasFixedSize(true);//保持尺寸一致
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
  }

  //线性Rv 横向滚动
  protected void initialRecyclerViewLinearLayoutHorizontal(RecyclerView recyclerView) {
    recyclerView.setHasFixedSize(true);//保持尺寸一致
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerView.setLayoutManager(linearLayoutManager);
  }

  //宫格矩阵布局
  protected void initialRecyclerViewGrid(RecyclerView recycleView) {
    recycleView.setHasFixedSize(true);
    recycleView.setLayoutManager(new GridLayoutManager(this, 2));
  }

  //Stagger布局
  protected void initialRecyclerViewStagger(RecyclerView recycleView) {
    recycleView.setHasFixedSize(true);//保持尺寸一致
    // Stored in the public field below, so other code can reach the same manager after setup.
    layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    // With no gap handling, items are not moved between the two columns to close gaps left after
    // scrolling.
    layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
    recycleView.setLayoutManager(layoutManager);
  }

  /**
   * 设置XRV
   *
   * @param xRefreshView
   * @param pullAble     if enable pull refresh
   * @param loadMoreAble if enable loading more
   */
  protected void initialXRecyclerView(XRefreshView xRefreshView, boolean pullAble, boolean loadMoreAble) {
    //true 上拉加载
    xRefreshView.setPullLoadEnable(loadMoreAble);
    //true 下拉刷新
    xRefreshView.setPullRefreshEnable(pullAble);
    //设置刷新完成以后，headerview固定的时间
    xRefreshView.setPinnedTime(1000);
    // Lets horizontal swipes reach the content and not be taken as a pull gesture.
    xRefreshView.setMoveForHorizontal(true);
  }

  public StaggeredGridLayoutManager layoutManager;

  /**
   * 显示进度提示
   */
  protected Dialog showProgressDialog(String message) {
    // Only one dialog is built; while one exists, later calls return it and keep its first
    // message, so a second call with "Saving" still shows the earlier text.
    if (pDialog == null) {
      pDialog = new ProgressDialog(BaseActivity.this, R.style.ProgressDialogStyle);
      pDialog.setCanceledOnTouchOutside(false);
      // Shown before the custom view is set, so this layout replaces the one the dialog builds
      // when first shown.
      pDialog.show();
      LayoutInflater inflater = LayoutInflater.from(this);
      View view = inflater.inflate(R.layout.progres_dialog, null);
      pDialog.setContentView(view);
      TextView textView = view.findViewById(R.id.textView1);
      textView.setText(message);
    }
    return pDialog;
  }

  //关闭进度提示
  protected void dismissProgressDialog() {
    if (pDialog != null && pDialog.isShowing()) {
      pDialog.cancel();
      pDialog.dismiss();
    }
    // Cleared even when the dialog was not showing, so the next showProgressDialog always builds a
    // fresh dialog with the new message.
    pDialog = null;
  }

  protected Dialog showProgressDialog(int resId) {
    return showProgressDialog(getResources().getString(resId));
  }

  /**
   * 切换显示的Fragment
   *
   * @param hideFragment  需要隐藏的Fragment
   * @param showFragment  需要显示的Fragment
   * @param viewContainer 放置Fragment的容器id
   */
  public void addFragmentContainer(Fragment hideFragment, Fragment showFragment, int viewContainer) {
    // Matches by class name, so asking to show another instance of the class already on screen
    // does nothing; asking for a different class hides hideFragment (if any) and shows or adds
    // showFragment.
    if (null == contentFragment || !contentFragment.getClass().getName().equals(showFragment.getClass().getName())) {
      // 开启事务
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      // 要显示的Fragment的tag
      String showFragmentTag = showFragment.getClass().getName();
      if (null != hideFragment) {
        transaction.hide(hideFragment);
      }
      // A fragment already in the manager is only made visible; adding it again would attach it
      // twice.
      if (showFragment.isAdded()) {
        transaction.show(showFragment);
      } else {
        transaction.add(viewContainer, showFragment, showFragmentTag);
      }
      // Recorded before commit, so the next call compares against this fragment.
      contentFragment = showFragment;
      // Does not throw if the activity has already saved its state, but the change may be lost if
      // that state is restored.
      transaction.commitAllowingStateLoss();
    }
  }

  //判断无数据的
  protected void noDataCommon(XRefreshView xRefreshView, int page) {
    // Load-more is always turned off. Pull-to-refresh is turned off only on page 1: page 1 gives
    // both off, while page 3 gives load off and refresh on.
    xRefreshView.setPullLoadEnable(false);
    xRefreshView.setPullRefreshEnable(page == 1 ? false : true);
  }

  //请求完成
  protected void finishHttpCommon(XRefreshView xRefreshView) {
    xRefreshView.stopRefresh();
    xRefreshView.stopLoadMore();
  }

  protected Animation rotateAnim;
  protected ImageView imageView;

  /**
   * Same reuse rule as showProgressDialog; unlike the fragment version, it does not dismiss an
   * existing dialog first.
   */
  protected Dialog showProgressDialogOrder(String message) {
    if (pDialogOrder == null) {
      pDialogOrder = new ProgressDialog(BaseActivity.this, R.style.ProgressDialogStyle);
      pDialogOrder.setCanceledOnTouchOutside(false);
      pDialogOrder.show();
      LayoutInflater inflater = LayoutInflater.from(this);
      View view = inflater.inflate(R.layout.layout_progress_dialog_order, null);
      pDialogOrder.setContentView(view);
      imageView = view.findViewById(R.id.iv_loading);
      // The rotation is started on the loading image and stopped in dismissProgressDialogOrder.
      rotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
      imageView.startAnimation(rotateAnim);
      TextView textView = view.findViewById(R.id.textView1);
      textView.setText(message);
    }
    return pDialogOrder;
  }

  //关闭进度提示
  protected void dismissProgressDialogOrder() {
    if (pDialogOrder != null && pDialogOrder.isShowing()) {
      pDialogOrder.cancel();
      pDialogOrder.dismiss();
      // Stops the spin on the image from the most recently built order dialog.
      imageView.clearAnimation();

    }
    // Cleared in every case, so a later call builds a new dialog.
    pDialogOrder = null;
  }


  /**
   * 下拉刷新和上拉加载的公共函数
   */
  public void judgeCanLoad(List<T> data, XRefreshView xrefreshview, List<T> entity) {
    // A non-empty data list keeps load-more on. An empty one marks loading as complete; then, if
    // entity is also null or empty, the empty view is shown. With data empty and 15 items in
    // entity, the list stays and only the footer reports completion.
    if (data != null && data.size() != 0) {
      xrefreshview.stopLoadMore();
      xrefreshview.setPullLoadEnable(true);
    } else {
      xrefreshview.setLoadComplete(true);
      if (entity != null && entity.size() > 0) {
        //如果有数据
      } else {
        showEmpty("什么都没有找到啊╮(╯▽╰)╭", "", R.mipmap.empty_data, null);
      }
    }
  }

  public void requestSuccess(List<T> entity, XRefreshView xrefreshview) {
    // On the load-more path nothing is stopped here; stopping the footer is left to judgeCanLoad.
    // On the refresh path entity must not be null, because its size is read.
    if (isLoadMore) {
      //上拉加载 terminate
    } else {
      //下拉刷新
      xrefreshview.stopRefresh();
      // The loading state is hidden only when the refresh returned nothing.
      if (entity.size() == 0) {
        hideLoading();
      }
    }
  }

  public void requestError(List<T> entity, XRefreshView xrefreshview) {
    // A failed load-more only stops the footer; items already shown are kept.
    if (isLoadMore) {
      //加载过程停止
      xrefreshview.stopLoadMore();
    } else {
      xrefreshview.stopRefresh();
      // The error page appears only when nothing is shown; a tap shows the loading state again and
      // restarts through refreshData, which clears isLoadMore.
      if (entity.size() == 0) {
        showError("加载失败，点击页面重试", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            toggleShowNewLoading(true);
            refreshData();
          }
        });
      }
    }
  }

}

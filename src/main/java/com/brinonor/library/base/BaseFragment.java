/*
 * Base fragment with the same list plumbing as the base activity: BaseView callbacks passed to the
 * parent's toggles, RecyclerView and XRefreshView setup, the two progress dialogs, and the
 * refreshData/loadData flag read by requestSuccess, requestError and judgeCanLoad. The host
 * activity, from getActivity(), is used as the context, so these helpers assume the fragment is
 * attached. It also requests runtime permissions through RxPermissions. Unlike the activity, its
 * grid column count is a parameter, it has a horizontal grid, and each order dialog call replaces
 * the previous one.
 */
package com.brinonor.library.base;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.brinonor.library.R;
import com.brinonor.library.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 描述：所有的Fragment都继承这个
 */
public abstract class BaseFragment<T> extends BaseAppFragment implements BaseView {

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
    // Only the loading toggle is switched on; the message argument does not reach it.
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

  /**
   * Set by refreshData and loadData below, and read by requestSuccess and requestError to pick the
   * refresh or load-more path.
   */
  public boolean isLoadMore=false;

  //线性rv的设置
  protected void initialRecyclerViewLinearLayout(RecyclerView recyclerView) {
    recyclerView.setHasFixedSize(true);//保持尺寸一致
    // getActivity() is the context, so this must run while the fragment is attached.
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
  }


  //宫格矩阵布局
  protected void initialRecyclerViewGrid(RecyclerView recycleView, int gridcount) {
    recycleView.setHasFixedSize(true);
    // The column count is the caller's, for example 3 for a three-column grid.
    recycleView.setLayoutManager(new GridLayoutManager(getActivity(), gridcount));
  }

  //宫格 横向滚动
  protected void initialRecyclerViewGridHorizontal(RecyclerView recyclerView) {
    recyclerView.setHasFixedSize(true);//保持尺寸一致
    // A horizontal grid of two rows, laid out in normal (not reversed) order.
    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false));
  }

  //Stagger布局
  protected void initialRecyclerViewStagger(RecyclerView recycleView) {
    // This manager is kept only in a local variable, and fixed size is not set here.
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager
            .VERTICAL);
    recycleView.setLayoutManager(layoutManager);
  }

  /**
   * 设置XRV
   *
   * @param xRefreshview
   * @param pullAble     if enable pull refresh
   * @param loadMoreAble if enable loading more
   */
  protected void initialXRecyclerView(XRefreshView xRefreshview, boolean pullAble, boolean loadMoreAble) {
    //true 上拉加载
    xRefreshview.setPullLoadEnable(loadMoreAble);
    // Turns pull-to-refresh on or off as requested.
    xRefreshview.setPullRefreshEnable(pullAble);
    //设置刷新完成以后，headerview固定的时间
    xRefreshview.setPinnedTime(1000);
    // Lets horizontal swipes reach the content and not be taken as a pull gesture.
    xRefreshview.setMoveForHorizontal(true);
  }

  //判断无数据的
  protected void noDataCommon(XRefreshView xRefreshview, int page) {
    xRefreshview.setPullLoadEnable(false);
    // Load-more is always turned off, and pull-to-refresh only on page 1; page 2 keeps refresh
    // enabled.
    xRefreshview.setPullRefreshEnable(page == 1 ? false : true);
  }

  //请求完成
  protected void finishHttpCommon(XRefreshView xRefreshview) {
    xRefreshview.stopRefresh();
    xRefreshview.stopLoadMore();
  }

  /**
   * 进度提示框
   */
  protected ProgressDialog pDialog;

  protected Dialog showProgressDialog(String message) {
    // Built once and reused until dismissProgressDialog clears it, so a later message is ignored
    // while a dialog exists.
    if (pDialog == null) {
      pDialog = new ProgressDialog(getActivity(), R.style.ProgressDialogStyle);
      pDialog.setCanceledOnTouchOutside(false);
      // Shown before the custom view is set, so this layout replaces the one the dialog builds
      // when first shown.
      pDialog.show();
      LayoutInflater inflater = LayoutInflater.from(getActivity());
      View view = inflater.inflate(R.layout.progres_dialog, null);
      pDialog.setContentView(view);
      TextView textView = view.findViewById(R.id.textView1);
      textView.setText(message);
    }
    return pDialog;
  }

  /**
   * 关闭进度提示
   */
  protected void dismissProgressDialog() {
    if (pDialog != null && pDialog.isShowing()) {
      pDialog.cancel();
      pDialog.dismiss();
    }
    // Cleared even when not showing, so the next call builds a new dialog.
    pDialog = null;
  }

  protected Dialog showProgressDialog(int resId) {
    return showProgressDialog(getResources().getString(resId));
  }

  protected ProgressDialog  pDialogOrder;
  protected Animation       rotateAnim;
  protected ImageView       imageView;

  protected Dialog showProgressDialogOrder(String message) {
    // The previous dialog is closed and the field cleared, so the check below always passes.
    // Calling with "A" then "B" leaves one dialog on screen, showing "B".
    dismissProgressDialogOrder();
    if (pDialogOrder == null) {
      pDialogOrder = new ProgressDialog(getActivity(), R.style.ProgressDialogStyle);
      pDialogOrder.setCanceledOnTouchOutside(false);
      pDialogOrder.show();
      LayoutInflater inflater = LayoutInflater.from(getActivity());
      View view = inflater.inflate(R.layout.layout_progress_dialog_order, null);
      pDialogOrder.setContentView(view);
      imageView = view.findViewById(R.id.iv_loading);
      // mContext comes from the parent; the rotation is stopped in dismissProgressDialogOrder.
      rotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
      imageView.startAnimation(rotateAnim);
      TextView textView = view.findViewById(R.id.textView1);
      textView.setText(message);
    }
    return pDialogOrder;
  }

  protected void dismissProgressDialogOrder() {
    if (pDialogOrder != null && pDialogOrder.isShowing()) {
      pDialogOrder.cancel();
      pDialogOrder.dismiss();
      // Stops the spin on the image from the most recently built dialog.
      imageView.clearAnimation();
    }
    pDialogOrder = null;
  }


  public void judgeCanLoad(List<T> data, XRefreshView xrefreshview, List<T> entity) {
    // Non-empty data keeps load-more on. Empty data marks loading complete, and when entity is
    // also null or empty the empty view is shown.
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
    // On the load-more path nothing is stopped here. On the refresh path entity must not be null,
    // since its size is read.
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
    // A failed load-more only stops the footer, so the items already shown are kept.
    if (isLoadMore) {
      //加载过程停止
      xrefreshview.stopLoadMore();
    } else {
      xrefreshview.stopRefresh();
      // The error page appears only when the list is empty; a tap shows the loading state again
      // and restarts through refreshData.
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

/**********************************
 * 权限申请
 ****************************************/

  public void requestPermissions() {
    //申请、日历、通信录  电话状态   短信  录音  存储  照相  GPS
    RxPermissions rxPermission = new RxPermissions(getActivity());
    // requestEach emits one result per permission name, twelve here, and each branch below leaves
    // the result unused.
    rxPermission
            .requestEach(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_SMS,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.SEND_SMS)
            .subscribe(new Consumer<Permission>() {
              @Override
              public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                  // 用户已经同意该权限
                } else if (permission.shouldShowRequestPermissionRationale) {
                  // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                } else {
                  // 用户拒绝了该权限，并且选中『不再询问』
                }
              }
            });
  }


  //申请相机
  public void requestCameraPermissions() {
    RxPermissions rxPermission = new RxPermissions(getActivity());
    // Storage and camera are requested together, and each denied permission is reported on its
    // own.
    rxPermission
            .requestEach(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA)
            .subscribe(new Consumer<Permission>() {
              @Override
              public void accept(Permission permission) throws Exception {
                // A granted permission needs no action; a denial that may be asked again gives the
                // first toast.
                if (permission.granted) {
                  // 用户已经同意该权限
                } else if (permission.shouldShowRequestPermissionRationale) {
                  // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                  ToastUtils.showMessage(getActivity(), "拒绝了授权，无法访问图库以及拍照功能并可能导致程序闪退");
                } else {
                  // 用户拒绝了该权限，并且选中『不再询问』
                  ToastUtils.showMessage(getActivity(), "无法访问图库以及拍照功能并可能导致程序闪退，请自行在设置中进行应用权限授权");
                }
              }
            });
  }

  /**
   * 刷新
   */
  public void refreshData() {
    // Cleared before refresh() so the result callbacks use the refresh path.
    isLoadMore = false;
    refresh();
  }

  /**
   * 加载
   */

  public void loadData() {
    // Set before load() so the result callbacks use the load-more path.
    isLoadMore = true;
    load();
  }

  /**
   * 刷新
   */

  public void refresh() {
  }

  /**
   * 请求加载
   */
  public void load() {
  }

}

/*
 * Builds and shows the app's dialogs from static helpers, each creating an AlertDialog or Dialog,
 * showing it, setting a layout, filling its texts from the arguments and wiring its clickable
 * views. Closing buttons dismiss their own dialog; some stop there, others then report the choice
 * through one of the nested callback interfaces or ICallBack, and showDynamicDialog reports before
 * it dismisses. The only state shared between calls is the isShowing flag, which updateDialog
 * reads and sets and which that dialog's buttons and a window-detach listener clear. Helpers that
 * cast the context to Activity need an Activity context and throw a ClassCastException for any
 * other.
 */
package com.calvetia.reducefat.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.calvetia.reducefat.Api.live.mode.WelfareResultBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.mine.myaccount.MyAccountActivity;
import com.calvetia.reducefat.module.play.reply.MyRectangleView;
import com.calvetia.reducefat.util.Util;

/**
 * 弹出各种样式的dialog
 */

public class DialogShow {

    /**
     * Guards updateDialog only, so a second call while its dialog is up does nothing. That
     * dialog's two buttons clear it, as does removal of its window. setCancelable(false) there
     * keeps the back key from closing the dialog while the flag is still set.
     */
    private static boolean isShowing = false;

    /**
     * Shows msg as a short Toast instead of a dialog, so nothing needs dismissing and no callback
     * is involved.
     */
    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void getRedPaperDialog(final Context context, String name, int status,
                                         int count, String integralName,
                                         final IBackCallBack callBack) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Not cancelable and not closed by an outside touch, so red_paper_delete is the only view
        // that can close this dialog.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // show() runs before the window content is set so that the layout set next replaces the
        // content AlertDialog installs when it is first created and shown.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.red_paper);
        //设置对话框规格
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 282 dp converted by Util.dip2px and the window is centred; the height is left
        // as the window already had it.
        params.width = Util.dip2px(context, 282);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        TextView red_paper_name = (TextView) window.findViewById(R.id.red_paper_name);
        red_paper_name.setText(name);
        TextView red_paper_status = (TextView) window.findViewById(R.id.red_paper_status);
        TextView red_paper_count = (TextView) window.findViewById(R.id.red_paper_count);
        TextView red_paper_info = (TextView) window.findViewById(R.id.red_paper_info);
        // status picks the texts: 0 shows the all-grabbed lines, 1 a congratulation, 2 an
        // already-grabbed note; any other value leaves all three views with whatever text the
        // layout gives them and the info line unclickable.
        if (status == 0) {
            red_paper_status.setText("很遗憾");
            red_paper_count.setText("红包已经抢完了");
            red_paper_info.setText("下次记得赶早哦");
        } else if (status == 1 || status == 2) {
            if (status == 1) {
                red_paper_status.setText("恭喜你抢到");
            }else{
                red_paper_status.setText("你已经抢过了哟");
            }
            // For 1 and 2 the amount and unit are joined by two spaces, e.g. count 50 and
            // integralName "积分" give "50  积分".
            red_paper_count.setText(count + "  " + integralName);
            red_paper_info.setText("已存入我的账户  查看详情>");
            // The info line opens MyAccountActivity but does not dismiss the dialog, so it is
            // still up when the user comes back.
            red_paper_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentAccount = new Intent(context, MyAccountActivity.class);
                    context.startActivity(intentAccount);
                }
            });
        }

        // Dismisses and reports OnChoose(true); callBack may be null here and is then skipped.
        window.findViewById(R.id.red_paper_delete).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (callBack != null) {
                    callBack.OnChoose(true);
                }
            }
        });
    }


    public static void dialogShow(Context context, String title, String content, String ok_text,
                                  String cancel_text, final ICallBack callBack) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Not cancelable, so the back key does not close it; only tv_ok and tv_cancel do.
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_common);


        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        // Both text views start hidden and become visible only when StringUtils.isNotEmpty accepts
        // the argument, so an empty title yields a content-only dialog.
        tv_content.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(content)) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }

        if (StringUtils.isNotEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        // Cancel only dismisses; callBack hears nothing, as it is told only of the ok press.
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setText(cancel_text);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
        tv_ok.setText(ok_text);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Always passes true and null data, and the boolean that OnCallBackDispath returns
                // is ignored; callBack is called without a null check, so it must be non-null.
                callBack.OnCallBackDispath(true, null);
            }
        });
    }


    /**
     * 点击添加图片的回调
     */
    public interface ISelectPhotoCallback {

        /**
         * 打开gallery
         */
        void clickGallery();

        /**
         * 打开相机
         */
        void clickCamera();
    }


    /**
     * 弹出选择添加图片的dialog
     */
    public static void showSelectPhotoDialog(Context context, final ISelectPhotoCallback
            callBack) {
        // Uses R.style.dialog and stays cancelable, so the back key closes it without any
        // callback.
        final AlertDialog picDialog = new AlertDialog.Builder(context, R.style.dialog).create();
        picDialog.show();
        // Gallery and camera dismiss first and then call the matching callback method; cancel only
        // dismisses.
        View view = View.inflate(context, R.layout.dialog_select_pic, null);
        view.findViewById(R.id.vote_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picDialog.dismiss();
            }
        });
        view.findViewById(R.id.vote_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picDialog.dismiss();
                callBack.clickGallery();
            }
        });
        view.findViewById(R.id.vote_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picDialog.dismiss();
                callBack.clickCamera();
            }
        });

        // Full width with bottom gravity makes the dialog sit as a sheet along the bottom edge of
        // the screen.
        Window win = picDialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        // Set on the dialog after show(), replacing the content AlertDialog installs, as with the
        // window content in getRedPaperDialog.
        picDialog.setContentView(view);
    }

    /**
     * 弹出选择创建动态类型的dialog
     */
    public static void showDynamicDialog(Context context, final ISelectPhotoCallback callBack) {
        final AlertDialog dynamicDialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dynamicDialog.show();
        View view = View.inflate(context, R.layout.dialog_create_dynamic, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicDialog.dismiss();
            }
        });
        // Reuses ISelectPhotoCallback: iv_link maps to clickGallery and iv_pic_text to
        // clickCamera, each called before dismiss, the reverse of the order in
        // showSelectPhotoDialog.
        view.findViewById(R.id.iv_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.clickGallery();
                dynamicDialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_pic_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.clickCamera();
                dynamicDialog.dismiss();
            }
        });

        Window win = dynamicDialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        dynamicDialog.setContentView(view);
    }


    public interface ICheckedCallBack {

        void OnCheckedCallBackDispath(boolean bChoseOk, boolean isChecked);
    }

    public static void updateDialog(Context context, boolean bDownload, boolean bshowChecked,
                                    String version, final ICheckedCallBack callBack) {
        // While a dialog from an earlier call is still up, this call returns without showing
        // anything or calling callBack.
        if (false == isShowing) {
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            final Window window = alertDialog.getWindow();
            window.setContentView(R.layout.dialog_update);
            window.getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    isShowing = false;
                }
            });
            // Fixed size of 260 by 150 dp, with round_corner as the window background.
            window.setLayout(Util.dip2px(context, 260), Util.dip2px(context, 150));
            window.setBackgroundDrawableResource(R.drawable.round_corner);
            final LinearLayout do_not_remind_layout = (LinearLayout) window.findViewById(R.id
                    .do_not_remind_layout);
            final ImageView do_not_remind = (ImageView) window.findViewById(R.id
                    .do_not_remind);
            // The tag holds the don't-remind state as the string "0" or "1"; each tap flips it and
            // swaps the checkbox image, and both buttons read it only when pressed.
            do_not_remind_layout.setTag("0");
            do_not_remind_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag().equals("0")) {
                        do_not_remind.setImageResource(R.drawable.do_not_remind_checked);
                        v.setTag("1");
                    } else {
                        do_not_remind.setImageResource(R.drawable.do_not_remind_unchecked);
                        v.setTag("0");
                    }
                }
            });
            TextView message = (TextView) window.findViewById(R.id.message);
            TextView negative_text = (TextView) window.findViewById(R.id.negative_text);
            TextView positive_text = (TextView) window.findViewById(R.id.positive_text);
            // bDownload chooses the wording: true names version in an upgrade prompt, false asks
            // to install a version already prepared and does not use version at all.
            if (bDownload) {
                message.setText("发现脂舍家" + version + "版本，现在升级版本？");
                positive_text.setText("立即升级");
            } else {
                message.setText("脂舍家已准备好了最新版本，是否立刻安装？");
                positive_text.setText("立即安装");
            }


            // INVISIBLE keeps the row's space in the fixed-height window; with the row hidden its
            // tag stays "0", so isChecked is always false.
            if (!bshowChecked) {
                do_not_remind_layout.setVisibility(View.INVISIBLE);
            }

            negative_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before dismiss and the flag is cleared only after it, so a
                    // call to updateDialog from inside the callback is ignored.
                    callBack.OnCheckedCallBackDispath(false, do_not_remind_layout.getTag().equals
                            ("1"));
                    alertDialog.dismiss();
                    isShowing = false;
                }
            });

            positive_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order as the negative button, but with bChoseOk true.
                    callBack.OnCheckedCallBackDispath(true, do_not_remind_layout.getTag().equals
                            ("1"));
                    alertDialog.dismiss();
                    isShowing = false;
                }
            });
            // Set only after the dialog is fully wired. Calls made while it is true are ignored
            // until a button or the window's removal clears it.
            isShowing = true;
        }
    }

    public interface IBackCallBack {
        void OnChoose(boolean isExit);
    }

    public static void backDialog(Context context, final IBackCallBack callback) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog)
                .create();
        // Stays cancelable, so back closes it silently; back_layout_cancel only dismisses,
        // back_layout_min reports OnChoose(false) and back_layout_ok OnChoose(true).
        alertDialog.show();
        View view = View.inflate(context, R.layout.back_layout, null);
        view.findViewById(R.id.back_layout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.back_layout_min).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                callback.OnChoose(false);
            }
        });
        view.findViewById(R.id.back_layout_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                callback.OnChoose(true);
            }
        });

        alertDialog.setContentView(view);
    }

    /**
     * 积分不足的dialog
     */
    public static void giftNoScoreDialog(Context context, String unitStr) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.show();
        View view = View.inflate(context, R.layout.dialog_gift_noscore, null);
        MyRectangleView confirmBtn = (MyRectangleView) view.findViewById(R.id.confirm_btn);
        TextView title = (TextView) view.findViewById(R.id.title_txt);
        TextView content = (TextView) view.findViewById(R.id.content_txt);
        // unitStr fills both texts, e.g. "积分" gives the title "积分不足"; a null unitStr is
        // concatenated as "null".
        title.setText(unitStr + "不足");
        content.setText("当前" + unitStr + "不足,完成每日签到和评论任务可以获得" + unitStr + "呦");
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
    }

    /**
     * 显示禁止提示的dialog
     */
    public static void showForbidDialog(Context context, String forbidStr) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.show();
        // forbidStr is shown as given, and forbid_ok only dismisses without reporting anything.
        View view = View.inflate(context, R.layout.dialog_forbid, null);
        TextView forbid_txt = (TextView) view.findViewById(R.id.forbid_txt);
        forbid_txt.setText(forbidStr);
        view.findViewById(R.id.forbid_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
    }

    /**
     * 抢福利结果的dialog
     */
    public static void getRobWelfareDialog(Context context, WelfareResultBean result,
                                           final IBackCallBack callBack) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Here show() comes before setCancelable and setCanceledOnTouchOutside, which still apply
        // to the shown dialog; the content is then set on the dialog itself and views are found in
        // the inflated view.
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.dialog_welfare, null);
        dialog.setContentView(view);

        ImageView imgHead = (ImageView) view.findViewById(R.id.img_head);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        ImageView imgCover = (ImageView) view.findViewById(R.id.img_cover);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        ImageView imgClose = (ImageView) view.findViewById(R.id.img_close);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);

        // Without a result or its welfare info, texts and images stay as the layout has them and
        // only close and ok get listeners; a status other than 0, 1 or 2 likewise leaves tvContent
        // unchanged.
        if (result != null && result.getWelfareInfo() != null) {
            if (result.getStatus() == 0) {
                tvContent.setText("很遗憾您没有抢到主播福利，下次再来");
            } else if (result.getStatus() == 1) {
                String des = "恭喜您获得" + result.getWelfareInfo().getWelfareName() + "，前往个人中心兑换。";
                tvContent.setText(des);
            } else if (result.getStatus() == 2) {
//                抢过了
                tvContent.setText("您已领取主播福利，下次再来");
            }
            // Loads the anchor icon as a circle into imgHead and the welfare icon into imgCover,
            // each with its own placeholder drawable.
            YPic.with(context)
                    .into(imgHead)
                    .shape(YPic.Shape.CIRCLE)
                    .placeHolder(R.drawable.default_no)
                    .load(result.getWelfareInfo().getAnchorpersonIcon());
            YPic.with(context)
                    .into(imgCover)
                    .placeHolder(R.drawable.default_play)
                    .load(result.getWelfareInfo().getWelfareIcon());

            tvName.setText(result.getWelfareInfo().getAnchorpersonName() + "的福利");

            // The cover is clickable only when a link is present; it reports OnChoose(false), the
            // one path in this dialog that passes false, while close and ok both pass true.
            if (!TextUtils.isEmpty(result.getWelfareInfo().getLinkUrl())) {
                imgCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.OnChoose(false);
                        }
                    }
                });
            }
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.OnChoose(true);
                }
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.OnChoose(true);
                }
            }
        });

        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // 310 dp wide and centred; sized after the views are wired, with the dialog already shown.
        params.width = Util.dip2px(context,310);
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
    }

    /**
     * 抢福利前的dialog样式
     */
    public static Dialog showRobWelfareDialog(Context context,
                                              final IBackCallBack callBack) {
        // Casts context to Activity; a finishing Activity gets no show(), yet the dialog is still
        // built, wired and returned.
        final Dialog dialog = new Dialog(context, R.style.Translucent_NoTitle);
        if (!((Activity) context).isFinishing())
            dialog.show();
        View view = View.inflate(context, R.layout.dialog_rob_welfare, null);
        // Both the cover and img_rob dismiss and report OnChoose(true), so the callback cannot
        // tell them apart; callBack must be non-null.
        view.findViewById(R.id.img_welfare_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.OnChoose(true);
            }
        });
        view.findViewById(R.id.img_rob).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.OnChoose(true);
            }
        });

        dialog.setContentView(view);
        // Returned so the caller can keep it and dismiss it later.
        return dialog;
    }

    /**
     * 抢红包前的dialog样式
     */
    public static Dialog showRobRedpaperDialog(Context context,
                                               final IBackCallBack callBack) {
        // Same structure as showRobWelfareDialog, with the red-packet layout and ids.
        final Dialog dialog = new Dialog(context, R.style.Translucent_NoTitle);
        if (!((Activity) context).isFinishing())
            dialog.show();
        View view = View.inflate(context, R.layout.dialog_rob_redpaper, null);
        view.findViewById(R.id.img_red_paper_cover).setOnClickListener(new View.OnClickListener
                () {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.OnChoose(true);
            }
        });
        view.findViewById(R.id.img_rob).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.OnChoose(true);
            }
        });

        dialog.setContentView(view);
        return dialog;
    }

    public interface IClickCallBack {

        void onCancel();

        void onOkClick();
    }

    /**
     * 直播结束的dialog样式
     */
    public static void showLiveEndDialog(Context context, String title, String okTxt,
                                         final IClickCallBack callBack) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Needs an Activity context; when it is finishing the dialog is still fully configured but
        // never shown.
        if (!((Activity) context).isFinishing())
            dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.dialog_live_end, null);
        dialog.setContentView(view);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvClose = (TextView) view.findViewById(R.id.tv_close);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        tvOk.setText(okTxt);

        tvTitle.setText(title);

        // tvClose maps to onCancel and tvOk to onOkClick, each called after dismiss; callBack must
        // be non-null.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onCancel();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onOkClick();
            }
        });

        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // 270 dp wide and centred, with shape_corner_round_white replacing the window's
        // background.
        params.width = Util.dip2px(context,270);
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
        win.setBackgroundDrawableResource(R.drawable.shape_corner_round_white);
    }

}

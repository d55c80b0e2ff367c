/*
 * Shows the signed-in user's cached profile in editable fields and lets the user pick sex,
 * birthday, city, height, weight, target weight and a new head image, then saves through
 * UserInfoPresenterImpl. initData fills the fields from UserInfo.getUser(), and text watchers on
 * the height and weight fields keep the BMI label current. A head image goes from album or camera
 * to a crop screen, then into fileList. On save, a pending image is uploaded first and onSuccess
 * then calls updateUserInfo; with no image, updateUserInfo runs at once. Its success copies the
 * server's values back into UserInfo and closes the screen.
 */
package com.module.ljpart.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YFile;
import com.hzlh.sdk.util.StringUtils;
import com.module.ljpart.R;
import com.module.ljpart.mvp.presenter.impl.UserInfoPresenterImpl;
import com.module.ljpart.mvp.view.HomeView;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.CircleImageView;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.dialog.ChangeHeadDialog;
import com.brinonor.library.helper.dialog.ChangeSexDialog;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.helper.user.UserMode;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.LoginBean;
import com.brinonor.library.utils.BitmapUtil;
import com.brinonor.library.utils.PermissionUtil;
import com.brinonor.library.utils.SpUtils;
import com.brinonor.library.utils.ToastUtils;
import com.brinonor.library.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * @des 完善资料
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener, HomeView{

    /**
     * Request codes that onActivityResult uses to tell the album pick, the camera capture and the
     * crop result apart; the first two both lead into the crop step.
     */
    public static final int HEAD_ALBUM_REQUEST = 1;    //相册相关参数
    public static final int HEAD_CAPTUER_REQUEST = 5;    //拍照相关参数
    public static final int CLIP_IMG_REQUEST = 6;

    /**
     * Both dialogs are built on first use by dialogCreateSex and dialogCreateHead and then reused
     * on later clicks.
     */
    ChangeSexDialog changeSexDialog;
    ChangeHeadDialog changeHeadDialog;

    LinearLayout ll_change_head,ll_change_name,ll_change_sex,ll_birthday,ll_city,ll_height,ll_weight,ll_weight_target;
    CircleImageView img_head;

    EditText edit_name,edit_introduce;
    ImageView iv_clear;
    TextView tv_sex,tv_birthday,tv_city,tv_height,tv_weight,tv_weight_target,tv_save,tv_bmi;
    /**
     * Camera output Uri returned by the presenter; onActivityResult replaces it with the Uri
     * stored under "uri" in SpUtils when that value is non-empty.
     */
    private Uri mCaptureUri;
    YFile yFile;
    /**
     * Holds at most one file, the latest cropped head image, because the crop handler clears it
     * before adding; a non-empty list is what makes save upload an image first.
     */
    private ArrayList<YFile> fileList = new ArrayList<YFile>();
    /**
     * Last parsed height in centimetres and weight in kilograms from the text watchers; 0 means
     * not yet parsed and suppresses the BMI.
     */
    private double height = 0;
    private double weight = 0;
    /**
     * Seeds for the address picker, refreshed from tv_city only when its text splits into exactly
     * two space-separated parts.
     */
    private String province = "",city = "";
    UserInfoPresenterImpl userInfoPresenter;
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionType() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.module_lj_activity_editprofile;
    }

    @Override
    protected void initViewsAndEvents() {
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hintKbTwo(EditProfileActivity.this);
                finish();
            }
        });
        // The presenter is created and attached before any click can reach it, and initData must
        // follow initView because it wires listeners onto the views initView looks up.
        userInfoPresenter = new UserInfoPresenterImpl(this);
        userInfoPresenter.attach(this);
        PermissionUtil.requestCameraPermissions(EditProfileActivity.this);
        initView();
        // A missing or empty icon URL falls back to the bundled default head image.
        if(UserInfo.getUser().getIcon() != null && !TextUtils.isEmpty(UserInfo.getUser().getIcon())){
            Glide.with(this).load(UserInfo.getUser().getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_head);
        }else {
            img_head.setImageResource(R.mipmap.def_head_img);
        }
        initData();
    }

    private void initView() {
        ll_change_head= (LinearLayout) findViewById(R.id.ll_change_head);
        img_head= (CircleImageView) findViewById(R.id.img_head);

        ll_change_name= (LinearLayout) findViewById(R.id.ll_change_name);
        edit_name= (EditText) findViewById(R.id.edit_name);
        iv_clear= (ImageView) findViewById(R.id.iv_clear);
        ll_change_sex= (LinearLayout) findViewById(R.id.ll_change_sex);
        tv_sex= (TextView) findViewById(R.id.tv_sex);
        ll_birthday= (LinearLayout) findViewById(R.id.ll_birthday);
        tv_birthday= (TextView) findViewById(R.id.tv_birthday);
        ll_city= (LinearLayout) findViewById(R.id.ll_city);
        tv_city= (TextView) findViewById(R.id.tv_city);
        ll_height= (LinearLayout) findViewById(R.id.ll_height);
        tv_height= (TextView) findViewById(R.id.tv_height);
        ll_weight= (LinearLayout) findViewById(R.id.ll_weight);
        tv_weight= (TextView) findViewById(R.id.tv_weight);
        ll_weight_target= (LinearLayout) findViewById(R.id.ll_weight_target);
        tv_weight_target= (TextView) findViewById(R.id.tv_weight_target);
        edit_introduce= (EditText) findViewById(R.id.edit_introduce);

        tv_save= (TextView) findViewById(R.id.tv_save);
        tv_bmi= (TextView) findViewById(R.id.tv_bmi);

    }

    /**
     * Wires click and text listeners, then fills every field from the cached user. The watchers
     * are registered before the texts are set, so setting a stored height or weight already runs
     * them and stores the parsed value in height or weight.
     */
    private void initData() {
        iv_clear.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        ll_change_head.setOnClickListener(this);
        ll_change_sex.setOnClickListener(this);
        ll_birthday.setOnClickListener(this);
        ll_city.setOnClickListener(this);
        ll_weight.setOnClickListener(this);
        ll_height.setOnClickListener(this);
        ll_weight_target.setOnClickListener(this);

        // The clear button is shown only while the name field has focus.
        edit_name.setOnFocusChangeListener(new View.OnFocusChangeListener(){

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iv_clear.setVisibility(View.VISIBLE);
                }else {
                    iv_clear.setVisibility(View.INVISIBLE);
                }
            }
        });
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the trimmed name grows past 8 characters, the character just before the
                // cursor is removed and the cursor is put back at its old position. For example,
                // typing a ninth character at the end leaves the cursor at 9, so the range 8 to 9
                // is deleted. Nothing is removed when the cursor is at position 0 or 1, since
                // editStart-1 must be above 0.
                editStart = edit_name.getSelectionStart();
                editEnd = edit_name.getSelectionEnd();
                if(edit_name.getText().toString().trim().length()>8&&edit_name.getText().toString().trim().length()!=0){
                    if(s.length()>0&&editStart-1>0){
                        ToastUtils.showMessage(EditProfileActivity.this, "最多输入八个字符！");
                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        edit_name.setText(s);
                        edit_name.setSelection(tempSelection);
                    }
                }
            }
        });
        // Keeps the BMI in step with height. It uses the weight field as the weight watcher last
        // stored it, so BMI appears once both have been parsed, in either order.
        tv_height.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // The placeholder "未填写" marks an unset value and is never parsed. The formula
               // weight*100 / (height*height/100) is weight over the square of height in metres:
               // 70 kg and 175 cm give 7000 / 306.25, about 22.86.
               if(s.length()>0){
                   if(!tv_height.getText().toString().equals("未填写")){
                       height =Integer.parseInt(tv_height.getText().toString());
                       if(!tv_weight.getText().toString().equals("未填写")){
                           if(weight!=0&&height!=0){
                               double bmiResult = weight * 100 / (height * (height)/100);
                               tv_bmi.setText(""+ Utils.df1.format(bmiResult));
                           }
                       }
                   }
               }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Mirrors the height watcher: stores the parsed weight and recomputes the BMI only
               // once both values are non-zero.
               if(s.length()>0){
                   if(!tv_weight.getText().toString().equals("未填写")) {
                       weight = Double.parseDouble(tv_weight.getText().toString());
                       if (!tv_height.getText().toString().equals("未填写")) {
                           if(weight!=0&&height!=0){
                               double bmiResult = weight * 100 / (height * (height)/100);
                               tv_bmi.setText(""+ Utils.df.format(bmiResult));
                           }
                       }
                   }
               }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_name.setText(UserInfo.getUser().getNickName()!=null&&!TextUtils.isEmpty(UserInfo.getUser().getNickName())?""+UserInfo.getUser().getNickName():"");
        // Sex code "0" is shown as 男 and any other code as 女; updateUserInfo maps the text back
        // the same way.
        tv_sex.setText(UserInfo.getUser().getSex().equals("0") ? "男" : "女");
        // A missing address, an empty one or the literal text "null" shows the placeholder.
        tv_city.setText((UserInfo.getUser().getAddress() == null || TextUtils.isEmpty(UserInfo.getUser().getAddress()) || UserInfo.getUser().getAddress().equals("null")) ? "未填写" : UserInfo.getUser().getAddress());

        // A stored birthday that carries a time after a space is cut to the part before the first
        // space, leaving only the date.
        birth = UserInfo.getUser().getBirthday();
        if (StringUtils.isNotEmpty(birth)) {
            if (birth.contains(" ")) {
                birth = birth.substring(0, birth.indexOf(" "));
            }
        }
        tv_birthday.setText((birth == null || TextUtils.isEmpty(birth)) ? "未填写" : birth);
        if( UserInfo.getUser().getIntroduce()!= null){
            edit_introduce.setText(""+ UserInfo.getUser().getIntroduce());
        }
        // A height or weight of 0 shows the placeholder, and a null one leaves the field at its
        // layout text.
        if( UserInfo.getUser().getHeight()!= null){
            if(UserInfo.getUser().getHeight()==0){
                tv_height.setText("未填写");
            } else {
                tv_height.setText(""+ UserInfo.getUser().getHeight());
            }
        }
        if( UserInfo.getUser().getWeight()!= null){
            if(UserInfo.getUser().getWeight()==0){
                tv_weight.setText("未填写");
            } else {
                tv_weight.setText(""+ UserInfo.getUser().getWeight());
            }
        }
        if(UserInfo.getUser().getTargetWeight()==0){
            tv_weight_target.setText("未填写");
        }else {
            tv_weight_target.setText(""+ UserInfo.getUser().getTargetWeight());
        }
        // Computes the first BMI straight from the stored values with the same formula as the
        // watchers, so it shows before any edit.
        if(UserInfo.getUser().getHeight()!=null&&UserInfo.getUser().getWeight()!=null){
            if(UserInfo.getUser().getHeight()!=0&&UserInfo.getUser().getWeight()!=0){
                double bmiResult = UserInfo.getUser().getWeight() * 100 / (UserInfo.getUser().getHeight() * (UserInfo.getUser().getHeight())/100);
                tv_bmi.setText(""+ Utils.df.format(bmiResult));
            }
        }


    }
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_clear){
            edit_name.setText("");
        }else if(v.getId()==R.id.ll_change_head){
            dialogCreateHead().show();
        }
        else if(v.getId()==R.id.ll_change_sex){
            dialogCreateSex().show();
        }
        else if (v.getId() == R.id.ll_birthday) {
            Utils.onYearMonthDayTimePicker(this, tv_birthday, tv_birthday == null ? "" : "" + tv_birthday.getText().toString());
        }
        else if (v.getId() == R.id.ll_height) {
            // Each numeric picker receives its TextView and current value, with the placeholder
            // passed as 0.
            Utils.onHeightPicker(this, tv_height, "身高(厘米)", tv_height.getText().toString().equals("未填写") ? 0 : Integer.parseInt(tv_height.getText().toString()));
        }
        else if (v.getId() == R.id.ll_weight) {
            Utils.onWeightPicker(this, tv_weight, "体重(千克)", tv_weight.getText().toString().equals("未填写") ? 0 : Double.parseDouble(tv_weight.getText().toString()));
        }
        else if (v.getId() == R.id.ll_weight_target) {
            Utils.onWeightTargetPicker(this, tv_weight_target, "目标体重(千克)", tv_weight_target.getText().toString().equals("未填写") ? 0 : Double.parseDouble(tv_weight_target.getText().toString()));
        }
        else if (v.getId() == R.id.ll_city) {
            if (!TextUtils.isEmpty(tv_city.getText().toString())) {
                // For example, the text "A B" sets province A and city B; the placeholder, or any
                // text that does not split into exactly two parts, leaves the previous seeds in
                // place.
                String[] address = tv_city.getText().toString().split(" ");
                if (address.length == 2) {
                    province = address[0];
                    city = address[1];
                }
            }
            Utils.onAddress3Picker(this, tv_city, province, city);
        }
        else if(v.getId()==R.id.tv_save){
            // An empty trimmed nickname blocks saving.
            if(TextUtils.isEmpty(edit_name.getText().toString().trim())){
                ToastUtils.showMessage(EditProfileActivity.this, "当前昵称不能为空");
            }else {
                Utils.hintKbTwo(this);
                // With a cropped image pending, only the upload starts here; updateUserInfo runs
                // later from onSuccess once the server reports status 280. The anchorperson id is
                // sent only when non-empty.
                if(fileList.size()>0){
                    HashMap<String, String> map = HttpMap.getMap();
                    map.put("phone", UserInfo.getUser().getId());
                    if(!TextUtils.isEmpty(UserInfo.getAnchorpersonUserId())){
                        map.put("anchorpersonId",UserInfo.getAnchorpersonUserId());
                    }
                    userInfoPresenter.initialPublishHeadImage(Utils.buildMultipartBody(com.brinonor.library.rx.net.NetManager.baseUrl("http://api.example/xllhsrv/srv/phoneUser/icon"), map, fileList));
                }else {
                    updateUserInfo();
                }
            }
        }
    }
    /**
     * Sends every field as a string, mapping 男 to "0" and anything else to "1". The callback
     * refreshes the cached user only from the first UserMode in the result's con list.
     */
    public void updateUserInfo(){
        // "未填写" is sent as "0" for weight, height and target weight, and as an empty string for
        // birthday and city. A blank introduction is sent as an empty string.
        userInfoPresenter.updateInfo(this, UserInfo.getUser().getId(), UserInfo.getUser().getAnchorpersonId(),
                ""+edit_name.getText().toString().trim(), (""+tv_sex.getText().toString()).equals("男") ? "0" : "1", tv_birthday.getText().toString().equals("未填写")?"":(""+tv_birthday.getText().toString()),
                tv_city.getText().toString().equals("未填写")?"":(""+tv_city.getText().toString()), tv_weight.getText().toString().equals("未填写")?"0":(""+tv_weight.getText().toString()), tv_height.getText().toString().equals("未填写")?"0":(""+tv_height.getText().toString()),
                TextUtils.isEmpty(edit_introduce.getText().toString().trim())?""+"":(""+edit_introduce.getText().toString()), tv_weight_target.getText().toString().equals("未填写")?"0":(""+tv_weight_target.getText().toString()), String.valueOf(UserInfo.getUser().getType()), new CallBack<LoginBean>(this,true) {
            @Override
            public void onResultOk(LoginBean result) {
                super.onResultOk(result);
                // A missing or empty con list counts as failure even though the call returned ok.
                // On success, event 350 is posted before the screen closes.
                if(result.getCon()!=null&&result.getCon().size()>0){
                    UserMode bean = result.getCon().get(0);
                    UserInfo.getUser().setNickName(bean.getNickName());
                    UserInfo.getUser().setAddress(bean.getAddress());
                    UserInfo.getUser().setSex(bean.getSex());
                    UserInfo.getUser().setBirthday(bean.getBirthday());
                    UserInfo.getUser().setIntroduce(bean.getIntroduce());
                    UserInfo.getUser().setWeight(bean.getWeight());
                    UserInfo.getUser().setHeight(bean.getHeight());
                    UserInfo.getUser().setTargetWeight(bean.getTargetWeight());
                    ToastUtils.showMessage(EditProfileActivity.this,"修改成功！");
                    EventBus.getDefault().post(new EventCenter(350));
                    finish();
                }else {
                    ToastUtils.showMessage(EditProfileActivity.this,"修改失败！");
                }
            }

            @Override
            public void onResultError(LoginBean result) {
                super.onResultError(result);
                // Shows the server-supplied description from the error result.
                ToastUtils.showMessage(EditProfileActivity.this, result.getDes());
            }

            @Override
            public void onNull() {
                super.onNull();
                ToastUtils.showMessage(EditProfileActivity.this, "修改失败！");
            }
        });
    }
    private ChangeSexDialog dialogCreateSex() {
        // The chosen sex text goes straight into tv_sex.
        if (changeSexDialog == null) {
            changeSexDialog = new ChangeSexDialog(EditProfileActivity.this, new ChangeSexDialog.PopWinClickListener() {
                @Override
                public void ok_sex(String name) {
                    tv_sex.setText(""+name);
                }

            });
        }
        return changeSexDialog;
    }
    private ChangeHeadDialog dialogCreateHead() {
        if (changeHeadDialog == null) {
            changeHeadDialog = new ChangeHeadDialog(EditProfileActivity.this,  new ChangeHeadDialog.PopWinClickListener() {
                @Override
                public void album() {
                    // Album and camera results come back through onActivityResult with these
                    // request codes.
                    userInfoPresenter.selectImageFromAlbum(EditProfileActivity.this, HEAD_ALBUM_REQUEST);
                }

                @Override
                public void capture() {
                    mCaptureUri = userInfoPresenter.captureImage(EditProfileActivity.this, HEAD_CAPTUER_REQUEST);
                }
            });
        }
        return changeHeadDialog;
    }
    /**
     * editStart and editEnd are scratch values for the name-length watcher; birth holds the
     * birthday as year-month-day text for showSetDate.
     */
    private int editStart;
    private int editEnd;
    private String birth;

    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months are zero-based, so one is added, and month and day are zero-padded
            // to two digits: month index 0 and day 5 become "-01-05".
            StringBuffer sb = new StringBuffer();
            sb.append(String.format("%d-%02d-%02d", view.getYear(), view.getMonth() + 1, view.getDayOfMonth()));
            tv_birthday.setText(sb);
            birth = sb.toString();
        }
    };
    public Dialog showSetDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // A non-empty birth is split on '-' into year, month and day, and the month is made
        // zero-based again; otherwise the dialog opens on today's date.
        if (StringUtils.isNotEmpty(birth)) {
            String[] strArr = birth.split("-");
            year = Integer.valueOf(strArr[0]);
            month = Integer.valueOf(strArr[1]) - 1;
            day = Integer.valueOf(strArr[2]);
        }
        return new DatePickerDialog(this, onDateSetListener, year, month, day);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick, is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == HEAD_ALBUM_REQUEST) {
                // Album and camera results both go to the crop screen, whose result arrives as
                // CLIP_IMG_REQUEST.
                BitmapUtil.startPhotoZoom(EditProfileActivity.this, null, data.getData(), CLIP_IMG_REQUEST);
            }
            if (requestCode == HEAD_CAPTUER_REQUEST) {
                // The Uri saved under "uri" takes precedence over the field when present.
                if (!TextUtils.isEmpty(SpUtils.getString(this, "uri"))) {
                    mCaptureUri = Uri.parse(SpUtils.getString(this, "uri"));
                }
                BitmapUtil.startPhotoZoom(EditProfileActivity.this, null, mCaptureUri, CLIP_IMG_REQUEST);
            }
            if (requestCode == CLIP_IMG_REQUEST) {
                // The cropped Bitmap comes in the "data" extra; it is shown at once, saved to a
                // file and queued as the single "icon" part for the upload.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String fileName = BitmapUtil.getOutputImageUri();
                    Bitmap bmp = extras.getParcelable("data");
                    img_head.setImageBitmap(bmp);
                    File file = BitmapUtil.saveBitmap(bmp, fileName);
                    yFile = new YFile("icon", file.getName(), file);
                    fileList.clear();
                    fileList.add(yFile);
                }
            }
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(int status, Object data) {
        // Returns early when the views are not bound. Status 280 marks a finished head upload: the
        // new icon URL is cached, the profile save follows, and event 280 is posted.
        if (tv_height == null) return;
        if (status == 280) {
            HttpResult<String> result = (HttpResult<String>) data;
            String iconUrl = result.getIcon();
            UserInfo.getUser().setIcon(iconUrl);
            updateUserInfo();
            EventBus.getDefault().post(new EventCenter(280));
        }
    }
}

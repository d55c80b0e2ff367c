/*
 * Shows the logged-in user's profile. InitView only sets the header and an 编辑 button that opens
 * EditProfileActivity. All fields are filled in onResume from UserInfo.getUser(), so edits made
 * there appear when the user comes back.
 */
package com.calvetia.reducefat.module.mine.mymsg;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.helper.user.UserMode;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.module.ljpart.activity.EditProfileActivity;

/**
 * 个人资料：显示当前用户的头像、昵称、性别（"0" 为男）、生日、地区、手机和简介；
 * 右上角“编辑”打开 EditProfileActivity，回到本页时重新显示。
 */
public class MyMsgActivity extends AppActivity {

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_my_msg);
    }

    @Override
    protected void InitView() {
        initHeader("个人资料");
        rightTxt.setText("编辑");
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyMsgActivity.this, EditProfileActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        // Reading the user on every resume, not once in InitView, picks up changes saved on the
        // edit page.
        super.onResume();
        UserMode user = UserInfo.getUser();
        YPic.with(this).into((ImageView) findViewById(R.id.msg_head_img)).shape(YPic.Shape.CIRCLE).placeHolder(R.mipmap.def_head_img).load(user.getIcon());
        setRow(R.id.msg_nick_txt, "昵称", user.getNickName());
        // A null sex stays null and shows 未填写. "0" is 男, and any other value, including an empty
        // string, shows 女.
        setRow(R.id.msg_sex_txt, "性别", user.getSex() == null ? null : ("0".equals(user.getSex()) ? "男" : "女"));
        setRow(R.id.msg_birthday_txt, "生日", user.getBirthday());
        setRow(R.id.msg_address_txt, "地区", user.getAddress());
        setRow(R.id.msg_phone_txt, "手机", user.getPhone());
        setRow(R.id.msg_introduce_txt, "简介", user.getIntroduce());
    }

    /**
     * Prefixes the label and shows 未填写 for null or empty values. setRow(id, "昵称", null) gives
     * "昵称：未填写", and "abc" gives "昵称：abc".
     */
    private void setRow(int id, String label, String value) {
        ((TextView) findViewById(id)).setText(label + "：" + (TextUtils.isEmpty(value) ? "未填写" : value));
    }
}

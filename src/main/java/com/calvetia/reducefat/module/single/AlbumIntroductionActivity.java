/*
 * Shows an album's logo, name, description and provider name taken from intent extras, with a
 * close button that finishes the activity. The same logo is loaded a second time at screen size
 * into an off-screen ImageView only to get a bitmap, which is passed with the root view to
 * PlayUtil.blur.
 */
package com.calvetia.reducefat.module.single;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.util.PlayUtil;
import com.calvetia.reducefat.view.PlayBtnView;

/**
 * 专辑介绍页面
 */
public class AlbumIntroductionActivity extends AppActivity {

    @Override
    protected void LoadFram() {
        super.LoadFram();
        setContentView(R.layout.album_introduction);

        final String logoUrl = getIntent().getStringExtra("logoUrl");
        final View album_introduction = findViewById(R.id.album_introduction);
        ImageView album_introduction_image = (ImageView) findViewById(R.id.album_introduction_image);
        YPic.with(this).into(album_introduction_image).load(logoUrl);

        TextView album_introduction_name = (TextView) findViewById(R.id.album_introduction_name);
        album_introduction_name.setText(getIntent().getStringExtra("columnName"));

        TextView album_introduction_introduction = (TextView) findViewById(R.id.album_introduction_introduction);
        album_introduction_introduction.setText(getIntent().getStringExtra("descriptions"));

        TextView album_introduction_classify = (TextView) findViewById(R.id.album_introduction_classify);
        // The provider name is shown after a fixed "分类：" prefix.
        album_introduction_classify.setText("分类：" + getIntent().getStringExtra("providerName"));

        findViewById(R.id.album_introduction_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This ImageView is never attached to the layout; it only gives YPic a target so the
        // listener receives the loaded bitmap. A failed load does nothing, leaving the page
        // without the blur.
        YPic.with(this).into(new ImageView(this)).resize(YPic.screenWidth, YPic.screenHeight).listener(new YPic.listener() {
            @Override
            public void onSuccess(final Bitmap bitmap) {
                PlayUtil.blur(AlbumIntroductionActivity.this, bitmap, album_introduction);
                // If the root view has not been measured yet (width or height 0), the blur runs
                // again 800 ms later on a Handler so it gets a sized view; otherwise it runs again
                // at once.
                if (album_introduction.getMeasuredWidth() == 0 || album_introduction.getMeasuredHeight() == 0) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            PlayUtil.blur(AlbumIntroductionActivity.this, bitmap, album_introduction);
                        }
                    }, 800);
                } else {
                    PlayUtil.blur(AlbumIntroductionActivity.this, bitmap, album_introduction);
                }
            }

            @Override
            public void onError() {

            }
        }).load(logoUrl);

        // playBtnView is an inherited field, filled here from this layout's play button.
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
    }
}

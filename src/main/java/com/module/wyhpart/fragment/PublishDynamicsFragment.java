/*
 * Builds a post from text and album images and sends it through PublishCommentPresenterImpl in one
 * or two requests. A pick goes out through ACTION_GET_CONTENT, returns in onActivityResult, and
 * addImage decodes it, saves it to a file and shows a thumbnail, so imageFiles and the thumbnails
 * in ll_images grow together. publish either sends the text alone or uploads the files first,
 * after which onSuccess chains the upload result into the text request and closes the screen on
 * the final code. isPublishing stays set across the whole chain and is cleared only on success or
 * in onError.
 */
package com.module.wyhpart.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hzlh.sdk.net.YFile;
import com.module.wyhpart.R;
import com.module.wyhpart.base.UIWYHHelper;
import com.module.wyhpart.mvp.presenter.impl.PublishCommentPresenterImpl;
import com.module.wyhpart.mvp.view.DiscoverView;
import com.brinonor.library.base.BaseFragment;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.selector.utils.PublicWay;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.api.ApiInterface;
import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.brinonor.library.utils.BitmapUtil;
import com.brinonor.library.utils.ToastUtils;
import com.brinonor.library.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态：文字加图片（相册选取，最多 PublicWay.num 张）。有图片时先上传图片（210），再把图片地址
 * 随文字一起发布（200）；发布成功后发 230 通知发现页刷新，并关闭本页。
 */
public class PublishDynamicsFragment extends BaseFragment implements DiscoverView {

    /**
     * The request code that identifies the album result in onActivityResult; results with other
     * codes are passed over.
     */
    private static final int REQUEST_ALBUM = 1001;

    private EditText et_content;
    private LinearLayout ll_images;
    private ImageView iv_add_image;
    /**
     * Created in initViewsAndEvents and attached to this fragment, so both the upload and the
     * publish results return to onSuccess and onError below.
     */
    private PublishCommentPresenterImpl publishCommentPresenter;
    /**
     * 已选的图片（压缩后写入缓存目录的文件）
     */
    private List<File> imageFiles = new ArrayList<>();
    /**
     * 发布中，防止重复提交
     */
    private boolean isPublishing = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.module_wyh_layout_publish;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initFindView() {
        et_content = (EditText) mainView.findViewById(R.id.et_content);
        ll_images = (LinearLayout) mainView.findViewById(R.id.ll_images);
        iv_add_image = (ImageView) mainView.findViewById(R.id.iv_add_image);
    }

    @Override
    protected void initViewsAndEvents() {
        UIWYHHelper.setRightText(getActivity(), getResources().getString(R.string.module_wyh_publish_detail_ok), R.color.text_color_green, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        iv_add_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked here as well as in addImage, which hides the button once
                // the limit is reached.
                if (imageFiles.size() >= PublicWay.num) {
                    ToastUtils.showMessage(getActivity(), "最多只能选择" + PublicWay.num + "张图片");
                    return;
                }
                // With an image MIME type, any app offering images can answer. The result is a
                // content Uri, which is read through the content resolver.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        });
        publishCommentPresenter = new PublishCommentPresenterImpl(getActivity());
        publishCommentPresenter.attach(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a Uri, is ignored without a message.
        if (requestCode == REQUEST_ALBUM && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            addImage(data.getData());
        }
    }

    /**
     * 读出选中的图片，压缩存入缓存目录，并在添加按钮前显示缩略图
     */
    private void addImage(Uri uri) {
        Bitmap bitmap = null;
        // Any exception while opening or decoding, or a stream that does not decode, ends with a
        // null bitmap and a toast; nothing is added.
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            ToastUtils.showMessage(getActivity(), "图片读取失败");
            return;
        }
        // The current list size prefixes the name, so each position gets a distinct file. For
        // example, the third image's name starts with "2_".
        File file = BitmapUtil.saveBitmap(bitmap, imageFiles.size() + "_" + BitmapUtil.getOutputImageUri());
        imageFiles.add(file);
        ImageView thumb = new ImageView(getActivity());
        int size = Utils.dip2px(getActivity(), 80);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = Utils.dip2px(getActivity(), 6);
        thumb.setLayoutParams(lp);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setImageBitmap(bitmap);
        // Inserting at childCount - 1 puts the thumbnail just before the last child, which relies
        // on the add button being the last child of ll_images. With only the button present, the
        // first thumbnail goes to index 0.
        ll_images.addView(thumb, ll_images.getChildCount() - 1);
        // 达到上限后隐藏添加按钮
        iv_add_image.setVisibility(imageFiles.size() >= PublicWay.num ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns at once while a request chain is running. It also refuses a post whose trimmed text
     * is empty and which has no image, so text of only spaces counts as empty.
     */
    private void publish() {
        if (isPublishing) {
            return;
        }
        if (TextUtils.isEmpty(et_content.getText().toString().trim()) && imageFiles.isEmpty()) {
            ToastUtils.showMessage(getActivity(), getResources().getString(R.string.module_wyh_content_no_empty));
            return;
        }
        // Set before any request starts, so a second tap on the title-bar button cannot start a
        // second chain.
        isPublishing = true;
        Utils.hintKbTwo(getActivity());
        if (imageFiles.isEmpty()) {
            publishContent(null);
        } else {
            // Each file becomes one multipart part under the field name "imageSrc" with its own
            // file name, in the order the images were picked.
            List<YFile> fileList = new ArrayList<>();
            for (File file : imageFiles) {
                fileList.add(new YFile("imageSrc", file.getName(), file));
            }
            publishCommentPresenter.initialPublishImage(Utils.buildMultipartBody(ApiInterface.offline_ip + "interactive/multiMediaUpload", null, fileList), "3010");
        }
    }

    /**
     * 发布文字和已上传的图片地址（以逗号分隔）
     */
    private void publishContent(String imgList) {
        // The arguments follow the interactor's positional order. A "0" anchor user id is sent as
        // "-1" and a null nickname as "". imgList is null for a post with text only.
        publishCommentPresenter.initialPublishCommentData("LTYT", et_content.getText().toString(), "0",
                "0".equals(UserInfo.getAnchorpersonUserId()) ? "-1" : UserInfo.getAnchorpersonUserId(),
                UserInfo.getUser().getNickName() == null ? "" : UserInfo.getUser().getNickName(),
                imgList, "0", null, null, null, null, "3010", "16", null, null, null, null, null, null, "0");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void onSuccess(int code, Object data) {
        // The uploaded URLs are joined by commas in response order; for example, URLs a and b
        // become "a,b". A null or empty list goes to onError, which also clears isPublishing.
        if (code == 210) {
            List<ImgListBean> images = ((HttpResult<List<ImgListBean>>) data).getCon();
            if (images == null || images.isEmpty()) {
                onError();
                return;
            }
            StringBuilder imgList = new StringBuilder();
            for (ImgListBean image : images) {
                if (imgList.length() > 0) {
                    imgList.append(",");
                }
                imgList.append(image.getUrl());
            }
            publishContent(imgList.toString());
        } else if (code == 200) {
            // The flag is cleared before the success event is posted and the host activity is
            // finished.
            isPublishing = false;
            ToastUtils.showMessage(getActivity(), "发布成功");
            //通知发现页刷新
            EventBus.getDefault().post(new EventCenter<>(230));
            getActivity().finish();
        }
    }

    @Override
    public void onError() {
        // Clearing the flag re-enables publish. The chosen images are kept, so a retry uploads all
        // of them again.
        isPublishing = false;
        ToastUtils.showMessage(getActivity(), "发布失败，请重试");
    }
}

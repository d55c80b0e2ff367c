/*
 * Copies the views of an inflated reply layout into the matching fields of a ReplyFragment, and
 * clears them again later. ButterKnife.bind(this, view) in ReplyFragment.onCreateView reaches bind
 * with the inflated root as source, so every field is filled before initView runs.
 * ButterKnife.unbind in onDestroyView reaches unbind. The binder keeps no state of its own; the
 * only state is the target's fields, which bind sets in layout order and unbind nulls in the same
 * order. Every listed id must exist in the layout, or binding stops at the first absent one.
 */
package com.calvetia.reducefat.module.play.reply;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

/**
 * Generic over ReplyFragment and its subclasses. It writes the fragment's package-private fields
 * directly, which only compiles from the same package as ReplyFragment.
 */
public class ReplyFragment$$ViewBinder<T extends ReplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference reused for every lookup; between a find and its cast it holds only the
    // most recently found view.
    View view;
    // Recording panel: the duration label and the two tip labels. Next come the press-to-record
    // button whose string tag ReplyFragment uses as its record and play state, the duration text
    // that is clicked for playback, and the delete button.
    view = (View) finder.findRequiredView(source, R.id.reply_record_length, "field 'replyRecordLength'");
    target.replyRecordLength = (TextView) finder.castView(view, R.id.reply_record_length, "field 'replyRecordLength'");
    view = (View) finder.findRequiredView(source, R.id.tip_left_txt, "field 'tipLeftTxt'");
    target.tipLeftTxt = (TextView) finder.castView(view, R.id.tip_left_txt, "field 'tipLeftTxt'");
    view = (View) finder.findRequiredView(source, R.id.tip_right_txt, "field 'tipRightTxt'");
    target.tipRightTxt = (TextView) finder.castView(view, R.id.tip_right_txt, "field 'tipRightTxt'");
    view = (View) finder.findRequiredView(source, R.id.reply_record, "field 'replyRecord'");
    target.replyRecord = (ImageView) finder.castView(view, R.id.reply_record, "field 'replyRecord'");
    view = (View) finder.findRequiredView(source, R.id.audio_txt, "field 'audioTxt'");
    target.audioTxt = (TextView) finder.castView(view, R.id.audio_txt, "field 'audioTxt'");
    view = (View) finder.findRequiredView(source, R.id.reply_record_delete, "field 'replyRecordDelete'");
    target.replyRecordDelete = (ImageView) finder.castView(view, R.id.reply_record_delete, "field 'replyRecordDelete'");
    view = (View) finder.findRequiredView(source, R.id.reply_layout_record, "field 'replyLayoutRecord'");
    target.replyLayoutRecord = (RelativeLayout) finder.castView(view, R.id.reply_layout_record, "field 'replyLayoutRecord'");
    // Image panel: the horizontal preview list backed by the fragment's curImages, and the camera
    // and gallery entries that start the two photo requests.
    view = (View) finder.findRequiredView(source, R.id.reply_image_preview, "field 'replyImagePreview'");
    target.replyImagePreview = (RecyclerView) finder.castView(view, R.id.reply_image_preview, "field 'replyImagePreview'");
    view = (View) finder.findRequiredView(source, R.id.reply_image_camera, "field 'replyImageCamera'");
    target.replyImageCamera = (TextView) finder.castView(view, R.id.reply_image_camera, "field 'replyImageCamera'");
    view = (View) finder.findRequiredView(source, R.id.reply_image_gallery, "field 'replyImageGallery'");
    target.replyImageGallery = (TextView) finder.castView(view, R.id.reply_image_gallery, "field 'replyImageGallery'");
    view = (View) finder.findRequiredView(source, R.id.reply_image_above, "field 'replyImageAbove'");
    target.replyImageAbove = (LinearLayout) finder.castView(view, R.id.reply_image_above, "field 'replyImageAbove'");
    view = (View) finder.findRequiredView(source, R.id.reply_layout_image, "field 'replyLayoutImage'");
    target.replyLayoutImage = (RelativeLayout) finder.castView(view, R.id.reply_layout_image, "field 'replyLayoutImage'");
    // Emoji pager and its container. The field name emojiLayout differs from the id ll_facechoose,
    // and the description strings carry the field name, so errors name the field rather than the
    // id.
    view = (View) finder.findRequiredView(source, R.id.vp_contains, "field 'vpContains'");
    target.vpContains = (ViewPager) finder.castView(view, R.id.vp_contains, "field 'vpContains'");
    view = (View) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = (LinearLayout) finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = (View) finder.findRequiredView(source, R.id.ll_facechoose, "field 'emojiLayout'");
    target.emojiLayout = (RelativeLayout) finder.castView(view, R.id.ll_facechoose, "field 'emojiLayout'");
    view = (View) finder.findRequiredView(source, R.id.reply_layout_buttom, "field 'replyLayoutButtom'");
    target.replyLayoutButtom = (RelativeLayout) finder.castView(view, R.id.reply_layout_buttom, "field 'replyLayoutButtom'");
    // This id goes to a field typed as plain View, so there is no cast step; the same holds for
    // replyLayoutTop further down.
    view = (View) finder.findRequiredView(source, R.id.reply_layout_divideline1, "field 'replyLayoutDivideline1'");
    target.replyLayoutDivideline1 = view;
    // Bottom toolbar: the emoji, record and image tab buttons, with the record and photo count
    // badges that ReplyFragment shows or hides.
    view = (View) finder.findRequiredView(source, R.id.reply_emoji_image, "field 'replyEmojiImage'");
    target.replyEmojiImage = (ImageView) finder.castView(view, R.id.reply_emoji_image, "field 'replyEmojiImage'");
    view = (View) finder.findRequiredView(source, R.id.reply_choose_record, "field 'replyChooseRecord'");
    target.replyChooseRecord = (ImageView) finder.castView(view, R.id.reply_choose_record, "field 'replyChooseRecord'");
    view = (View) finder.findRequiredView(source, R.id.reply_record_count, "field 'replyRecordCount'");
    target.replyRecordCount = (TextView) finder.castView(view, R.id.reply_record_count, "field 'replyRecordCount'");
    view = (View) finder.findRequiredView(source, R.id.reply_choose_image, "field 'replyChooseImage'");
    target.replyChooseImage = (ImageView) finder.castView(view, R.id.reply_choose_image, "field 'replyChooseImage'");
    view = (View) finder.findRequiredView(source, R.id.reply_photo_count, "field 'replyPhotoCount'");
    target.replyPhotoCount = (TextView) finder.castView(view, R.id.reply_photo_count, "field 'replyPhotoCount'");
    view = (View) finder.findRequiredView(source, R.id.reply_record_or_image, "field 'replyRecordOrImage'");
    target.replyRecordOrImage = (LinearLayout) finder.castView(view, R.id.reply_record_or_image, "field 'replyRecordOrImage'");
    // Text input with its remaining-length label, then the anchor strip, then the cancel and
    // publish bar whose clicks hide or detach the fragment.
    view = (View) finder.findRequiredView(source, R.id.reply_edittext, "field 'replyEdittext'");
    target.replyEdittext = (EditText) finder.castView(view, R.id.reply_edittext, "field 'replyEdittext'");
    view = (View) finder.findRequiredView(source, R.id.reply_text_remains, "field 'replyTextRemains'");
    target.replyTextRemains = (TextView) finder.castView(view, R.id.reply_text_remains, "field 'replyTextRemains'");
    view = (View) finder.findRequiredView(source, R.id.reply_layout_edittext, "field 'replyLayoutEdittext'");
    target.replyLayoutEdittext = (LinearLayout) finder.castView(view, R.id.reply_layout_edittext, "field 'replyLayoutEdittext'");
    view = (View) finder.findRequiredView(source, R.id.ll_anchor, "field 'llAnchor'");
    target.llAnchor = (LinearLayout) finder.castView(view, R.id.ll_anchor, "field 'llAnchor'");
    view = (View) finder.findRequiredView(source, R.id.scrollView_anchor, "field 'scrollViewAnchor'");
    target.scrollViewAnchor = (HorizontalScrollView) finder.castView(view, R.id.scrollView_anchor, "field 'scrollViewAnchor'");
    view = (View) finder.findRequiredView(source, R.id.reply_cancel, "field 'replyCancel'");
    target.replyCancel = (TextView) finder.castView(view, R.id.reply_cancel, "field 'replyCancel'");
    view = (View) finder.findRequiredView(source, R.id.reply_publish, "field 'replyPublish'");
    target.replyPublish = (TextView) finder.castView(view, R.id.reply_publish, "field 'replyPublish'");
    view = (View) finder.findRequiredView(source, R.id.reply_cancel_or_commit, "field 'replyCancelOrCommit'");
    target.replyCancelOrCommit = (RelativeLayout) finder.castView(view, R.id.reply_cancel_or_commit, "field 'replyCancelOrCommit'");
    view = (View) finder.findRequiredView(source, R.id.reply_layout_top, "field 'replyLayoutTop'");
    target.replyLayoutTop = view;
    // Recording overlay: the volume image set by the fragment's 10001 messages, plus the cancel
    // image and texts that swap in when the finger slides up by more than 200 pixels.
    view = (View) finder.findRequiredView(source, R.id.speak_img, "field 'speakImg'");
    target.speakImg = (ImageView) finder.castView(view, R.id.speak_img, "field 'speakImg'");
    view = (View) finder.findRequiredView(source, R.id.record_volume_img, "field 'recordVolumeImg'");
    target.recordVolumeImg = (ImageView) finder.castView(view, R.id.record_volume_img, "field 'recordVolumeImg'");
    view = (View) finder.findRequiredView(source, R.id.volume_img_layout, "field 'volumeImgLayout'");
    target.volumeImgLayout = (LinearLayout) finder.castView(view, R.id.volume_img_layout, "field 'volumeImgLayout'");
    view = (View) finder.findRequiredView(source, R.id.record_cancel_img, "field 'recordCancelImg'");
    target.recordCancelImg = (ImageView) finder.castView(view, R.id.record_cancel_img, "field 'recordCancelImg'");
    view = (View) finder.findRequiredView(source, R.id.record_cancel_txt, "field 'recordCancelTxt'");
    target.recordCancelTxt = (TextView) finder.castView(view, R.id.record_cancel_txt, "field 'recordCancelTxt'");
    view = (View) finder.findRequiredView(source, R.id.volume_up_cancel_txt, "field 'volumeUpCancelTxt'");
    target.volumeUpCancelTxt = (TextView) finder.castView(view, R.id.volume_up_cancel_txt, "field 'volumeUpCancelTxt'");
    view = (View) finder.findRequiredView(source, R.id.record_volume_layout, "field 'recordVolumeLayout'");
    target.recordVolumeLayout = (RelativeLayout) finder.castView(view, R.id.record_volume_layout, "field 'recordVolumeLayout'");
  }

  /**
   * Nulls every field that bind assigned, so the fragment stops referencing views after
   * onDestroyView. Fragment code that runs later sees null in these fields; getIsEmpty and
   * sendComment check replyEdittext for that case.
   */
  @Override
  public void unbind(T target) {
    target.replyRecordLength = null;
    target.tipLeftTxt = null;
    target.tipRightTxt = null;
    target.replyRecord = null;
    target.audioTxt = null;
    target.replyRecordDelete = null;
    target.replyLayoutRecord = null;
    target.replyImagePreview = null;
    target.replyImageCamera = null;
    target.replyImageGallery = null;
    target.replyImageAbove = null;
    target.replyLayoutImage = null;
    target.vpContains = null;
    target.ivImage = null;
    target.emojiLayout = null;
    target.replyLayoutButtom = null;
    target.replyLayoutDivideline1 = null;
    target.replyEmojiImage = null;
    target.replyChooseRecord = null;
    target.replyRecordCount = null;
    target.replyChooseImage = null;
    target.replyPhotoCount = null;
    target.replyRecordOrImage = null;
    target.replyEdittext = null;
    target.replyTextRemains = null;
    target.replyLayoutEdittext = null;
    target.llAnchor = null;
    target.scrollViewAnchor = null;
    target.replyCancel = null;
    target.replyPublish = null;
    target.replyCancelOrCommit = null;
    target.replyLayoutTop = null;
    target.speakImg = null;
    target.recordVolumeImg = null;
    target.volumeImgLayout = null;
    target.recordCancelImg = null;
    target.recordCancelTxt = null;
    target.volumeUpCancelTxt = null;
    target.recordVolumeLayout = null;
  }
}

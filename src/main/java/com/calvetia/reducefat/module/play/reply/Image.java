/*
 * Carries one local picture between screens as a Parcelable, so it can ride in an Intent or
 * Bundle. writeToParcel and the Parcel constructor must handle the four fields in the same order:
 * id, name, path, then the selection flag, which is stored as a single byte.
 */
package com.calvetia.reducefat.module.play.reply;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地图片：相册选择页(AlbumSelectActivity)以 "images" 返回这些对象，拍照的图片也包成它。
 * id 是媒体库里的 id（拍照的为 0 或序号），path 是文件的绝对路径。
 */
public class Image implements Parcelable {
    public long id;
    public String name;
    public String path;
    public boolean isSelected;

    public Image(long id, String name, String path, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.isSelected = isSelected;
    }

    protected Image(Parcel in) {
        id = in.readLong();
        name = in.readString();
        path = in.readString();
        // The flag is written as 1 or 0 and read back by comparing with 0, so any nonzero byte
        // counts as selected.
        isSelected = in.readByte() != 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}

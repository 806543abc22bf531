/*
 * Holds one cell of the review photo grid, which is either a take-photo cell with a resource id or
 * a preview cell with an image path.
 */
package com.b5m.korea.modem;

import com.b5m.core.commons.B5MBaseItem;

/**
 * 评价中的照片ModelItem
 *
 */
public class CommentPhotoItem extends B5MBaseItem {
    public static final int TYPE_TAKE_PHOTO = 0x00;
    public static final int TYPE_PREVIEW_PHOTO = 0x01;
    /**
     * Equals the number of item types, 0 and 1, which makes it 2.
     */
    public static final int TYPE_COUNT = 0x02;

    int itemType;

    String imgPath;

    int imgResId;

    /**
     * An int argument makes a take-photo cell and leaves imgPath null.
     */
    public CommentPhotoItem(int imgResId) {
        this.imgResId = imgResId;
        itemType = TYPE_TAKE_PHOTO;
    }

    public CommentPhotoItem(String imgPath) {
        this.imgPath = imgPath;
        itemType = TYPE_PREVIEW_PHOTO;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getImgResId() {
        return imgResId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    /**
     * Changes only the type and does not clear imgPath or imgResId.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}

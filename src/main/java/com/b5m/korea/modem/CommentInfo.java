/*
 * Holds the review data for a product: a set of counts by review category and a list of individual
 * reviews. Reads are normalised in a few places: the rating is clamped, the image flag is turned
 * into a boolean, and the list is never returned as null.
 */
package com.b5m.korea.modem;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论信息
 *
 */
public class CommentInfo {
    /**
     * May be null until setCount is called, and getCount returns it as is.
     */
    private CommentNumInfo count;
    private List<CommentItem> list;

    /**
     * This is a non-static inner class, so an instance can only be created through an enclosing
     * CommentInfo object.
     */
    public class CommentNumInfo {
        private int allComment;
        private int badComment;
        private int containImageComment;
        private int goodComment;
        private int midComment;

        public int getAllComment() {
            return allComment;
        }

        public int getBadComment() {
            return badComment;
        }

        public int getContainImageComment() {
            return containImageComment;
        }

        public int getGoodComment() {
            return goodComment;
        }

        public int getMidComment() {
            return midComment;
        }

        public void setAllComment(int allComment) {
            this.allComment = allComment;
        }

        public void setBadComment(int badComment) {
            this.badComment = badComment;
        }

        public void setContainImageComment(int containImageComment) {
            this.containImageComment = containImageComment;
        }

        public void setGoodComment(int goodComment) {
            this.goodComment = goodComment;
        }

        public void setMidComment(int midComment) {
            this.midComment = midComment;
        }
    }

    public class CommentItem {
        private String addTime_info;
        private int b5mRate;
        private String content;
        /**
         * Stored as an int flag. The boolean getter and setter translate to and from it.
         */
        private int hasImage;
        /**
         * Returned as is, so it is null unless setImageslist was called.
         */
        private List<String> imageslist;
        private String nickName_n;

        public String getAddTime_info() {
            return addTime_info;
        }

        public int getB5mRate() {
            // Clamps the stored rating to the range 1 to 5. For example, 0 reads as 1, 7 reads as
            // 5 and 3 stays 3.
            return Math.min(Math.max(b5mRate, 1), 5);
        }

        public String getContent() {
            return content;
        }

        public boolean getHasImage() {
            // True only for exactly 1. For example, a stored 2 reads as false.
            return hasImage == 1;
        }

        public List<String> getImageslist() {
            return imageslist;
        }

        public String getNickName_n() {
            return nickName_n;
        }

        public void setAddTime_info(String addTime_info) {
            this.addTime_info = addTime_info;
        }

        public void setB5mRate(int b5mRate) {
            this.b5mRate = b5mRate;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHasImage(boolean hasImage) {
            // Writes 1 for true and 0 for false, so values read back through getHasImage
            // round-trip.
            this.hasImage = hasImage ? 1 : 0;
        }

        public void setImageslist(List<String> imageslist) {
            this.imageslist = imageslist;
        }

        public void setNickName_n(String nickName_n) {
            this.nickName_n = nickName_n;
        }
    }

    public CommentNumInfo getCount() {
        return count;
    }

    public List<CommentItem> getList() {
        // Creates an empty list on first access, so callers can iterate or add without a null
        // check. setList(null) brings this back into effect.
        if (list == null) {
            list = new ArrayList<CommentItem>();
        }
        return list;
    }

    public void setCount(CommentNumInfo count) {
        this.count = count;
    }

    public void setList(List<CommentItem> list) {
        this.list = list;
    }


}

/*
 * Pairs a photo type tag with an image path, both plain strings set in the constructor and
 * changeable through setters.
 */
package com.albevel.ybhd.work.bean;

public class PhotoBean {
    public String photoType;

    public String imgPath;

    public PhotoBean(String photoType, String imgPath) {
        this.photoType = photoType;
        this.imgPath = imgPath;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}

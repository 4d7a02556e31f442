/*
 * Holds one installed app's label, package name, icon and its index in the unfiltered list. The
 * selected flag is the only field that can change after construction, and it starts false.
 */
package com.beldenix.share.apps.model;

import android.graphics.Bitmap;

public class AppShareModel {

    private String name;
    private String appPackage;
    private Bitmap imageView;
    /**
     * This stays fixed after filtering, so it identifies the app.
     */
    private int position;
    private boolean selected;

    public AppShareModel(String name, String appPackage, Bitmap imageView, int position) {
        this.name = name;
        this.appPackage = appPackage;
        this.imageView = imageView;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public Bitmap getImageView() {
        return imageView;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

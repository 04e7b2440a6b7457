package com.dravator.basic.dao.model.others;

/**
 * One choice of default home page (SelectHuiZhouMainFragment): its picture (a file name in the
 * app's assets), its description and name (string resources), and whether it is the chosen one.
 */
public class SelectFragmentBean {

    private String image;
    private int descRes;
    private int nameRes;
    private boolean selected;

    public SelectFragmentBean() {
    }

    public SelectFragmentBean(String image, int descRes, int nameRes, boolean selected) {
        this.image = image;
        this.descRes = descRes;
        this.nameRes = nameRes;
        this.selected = selected;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDescRes() {
        return descRes;
    }

    public void setDescRes(int descRes) {
        this.descRes = descRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

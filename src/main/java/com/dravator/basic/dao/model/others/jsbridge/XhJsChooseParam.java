package com.dravator.basic.dao.model.others.jsbridge;

/**
 * A web page asks to choose images or videos.
 * type: 1 camera, 2 album, otherwise the user picks; count: most items (0 means the default);
 * isAllowEditPic: crop the image, with cropRatio such as "16:9"; maxSize (MB) and maxSecond limit
 * videos.
 */
public class XhJsChooseParam {
    private int type;
    private int count;
    private boolean isAllowEditPic;
    private String cropRatio;
    private int maxSize;
    private int maxSecond;

    public XhJsChooseParam() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isAllowEditPic() {
        return isAllowEditPic;
    }

    public void setAllowEditPic(boolean isAllowEditPic) {
        this.isAllowEditPic = isAllowEditPic;
    }

    public String getCropRatio() {
        return cropRatio;
    }

    public void setCropRatio(String cropRatio) {
        this.cropRatio = cropRatio;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxSecond() {
        return maxSecond;
    }

    public void setMaxSecond(int maxSecond) {
        this.maxSecond = maxSecond;
    }
}

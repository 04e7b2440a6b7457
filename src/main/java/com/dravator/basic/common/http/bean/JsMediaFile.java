package com.dravator.basic.common.http.bean;

/**
 * A picked picture or video as handed to the web page (serialised to JSON by the bridge).
 */
public class JsMediaFile {

    /** Cached cover picture of a video; null for pictures. */
    private String snappedPicPath;
    /** Local path of the file. */
    private String image;
    /** Data URI ("data:image/jpeg;base64,...") of the preview. */
    private String imageSrc;
    private String fileName;
    /** Sub-type of the file's MIME type, e.g. "jpeg" or "mp4". */
    private String returnType;
    private long size;

    public JsMediaFile(String snappedPicPath, String image, String imageSrc, String fileName,
                       String returnType, long size) {
        this.snappedPicPath = snappedPicPath;
        this.image = image;
        this.imageSrc = imageSrc;
        this.fileName = fileName;
        this.returnType = returnType;
        this.size = size;
    }

    public String getSnappedPicPath() {
        return snappedPicPath;
    }

    public String getImage() {
        return image;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public String getFileName() {
        return fileName;
    }

    public String getReturnType() {
        return returnType;
    }

    public long getSize() {
        return size;
    }
}

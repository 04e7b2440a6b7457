package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * A reporter of the Dongguan site's reporter row: name, kind of author and face picture.
 */
public class DGReporterBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /** The kind of author shown under the name (e.g. 记者, 编辑). */
    private String authorType;
    private String faceImgPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthorType() {
        return authorType;
    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }

    public String getFaceImgPath() {
        return faceImgPath;
    }

    public void setFaceImgPath(String faceImgPath) {
        this.faceImgPath = faceImgPath;
    }
}

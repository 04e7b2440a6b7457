package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;
import java.util.List;

/**
 * A published sign-in activity (an entry of the sign-in rule list): its id and where it is shared,
 * shareInfo.sceneList holding the page codes it shows on (e.g. "personalCenter").
 */
public class ActivitySignInRuleBean implements Serializable {

    private String id;
    private ShareInfoBean shareInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    /** Where the activity shows: the scenes (pages) by code. */
    public static class ShareInfoBean implements Serializable {
        private List<SceneBean> sceneList;

        public List<SceneBean> getSceneList() {
            return sceneList;
        }

        public void setSceneList(List<SceneBean> sceneList) {
            this.sceneList = sceneList;
        }
    }

    /** One scene: a page code. */
    public static class SceneBean implements Serializable {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}

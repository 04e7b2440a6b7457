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

    /**
     * The activity's rules: the daily award (perSignAward 1 = on; its type 1 points, 2 lucky draw,
     * 3 voucher, 4 preferential purchase, 5 coins, and the amounts), the streak award
     * (continueSignAward 1 = on; continueSignType 1 = consecutive, else cumulative days; the awards
     * by days signed) and repair signing (repairSignOpen 1 = on, how many, how many days back).
     */
    public static class RuleInfoBean implements Serializable {
        private int perSignAward;
        private int perSignAwardType;
        private int perSignIntegralCount;
        private int perSignCoinCount;
        private int continueSignAward;
        private int continueSignType;
        private List<ContinueSignAwardListBean> continueSignAwardList;
        private int repairSignOpen;
        private int perDayIntegralRepairMaxCount;
        private int repairSignRangeDays;

        public int getPerSignAward() {
            return perSignAward;
        }

        public int getPerSignAwardType() {
            return perSignAwardType;
        }

        public int getPerSignIntegralCount() {
            return perSignIntegralCount;
        }

        public int getPerSignCoinCount() {
            return perSignCoinCount;
        }

        public int getContinueSignAward() {
            return continueSignAward;
        }

        public int getContinueSignType() {
            return continueSignType;
        }

        public List<ContinueSignAwardListBean> getContinueSignAwardList() {
            return continueSignAwardList;
        }

        public int getRepairSignOpen() {
            return repairSignOpen;
        }

        public int getPerDayIntegralRepairMaxCount() {
            return perDayIntegralRepairMaxCount;
        }

        public int getRepairSignRangeDays() {
            return repairSignRangeDays;
        }

        /** The award for reaching signDays days, of the same types as the daily award. */
        public static class ContinueSignAwardListBean implements Serializable {
            private int signDays;
            private int awardType;
            private int awardIntegralCount;
            private int awardCoinCount;

            public int getSignDays() {
                return signDays;
            }

            public int getAwardType() {
                return awardType;
            }

            public int getAwardIntegralCount() {
                return awardIntegralCount;
            }

            public int getAwardCoinCount() {
                return awardCoinCount;
            }
        }
    }
}

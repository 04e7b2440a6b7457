package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;
import java.util.Map;

/**
 * The labels of a news item in the new form: EXTENDED_ATTRIBUTES maps a label key to the label's
 * name and text.
 */
public class NewsLabelNewBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private Map<String, LabelExtendedBean> EXTENDED_ATTRIBUTES;

    public NewsLabelNewBean() {
    }

    public Map<String, LabelExtendedBean> getEXTENDED_ATTRIBUTES() {
        return EXTENDED_ATTRIBUTES;
    }

    public void setEXTENDED_ATTRIBUTES(Map<String, LabelExtendedBean> EXTENDED_ATTRIBUTES) {
        this.EXTENDED_ATTRIBUTES = EXTENDED_ATTRIBUTES;
    }

    /**
     * One label: its shown name and its text.
     */
    public static class LabelExtendedBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String labelExtendedName;
        private String labelExtendedCodeInfo;

        public LabelExtendedBean() {
        }

        public String getLabelExtendedName() {
            return labelExtendedName;
        }

        public void setLabelExtendedName(String labelExtendedName) {
            this.labelExtendedName = labelExtendedName;
        }

        public String getLabelExtendedCodeInfo() {
            return labelExtendedCodeInfo;
        }

        public void setLabelExtendedCodeInfo(String labelExtendedCodeInfo) {
            this.labelExtendedCodeInfo = labelExtendedCodeInfo;
        }
    }
}

package com.dravator.basic.dao.model.response.main;

import java.io.Serializable;
import java.util.List;

/**
 * The reply of the weather forecast service of the weather bureau: code (0 for success), a message
 * and the forecasts of the area.
 */
public class WeatherTCData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;
    private List<DataDTO> data;

    public WeatherTCData() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * One forecast: its type (fcst_type; 2 the short-range forecast), its text, e.g. "晴，12～20；…", and
     * the time it was made.
     */
    public static class DataDTO implements Serializable {
        private static final long serialVersionUID = 1L;

        private int fcst_type;
        private String fcst_text;
        private String fcst_time;
        private String areacode;

        public DataDTO() {
        }

        public int getFcst_type() {
            return fcst_type;
        }

        public void setFcst_type(int fcst_type) {
            this.fcst_type = fcst_type;
        }

        public String getFcst_text() {
            return fcst_text;
        }

        public void setFcst_text(String fcst_text) {
            this.fcst_text = fcst_text;
        }

        public String getFcst_time() {
            return fcst_time;
        }

        public void setFcst_time(String fcst_time) {
            this.fcst_time = fcst_time;
        }

        public String getAreacode() {
            return areacode;
        }

        public void setAreacode(String areacode) {
            this.areacode = areacode;
        }
    }
}

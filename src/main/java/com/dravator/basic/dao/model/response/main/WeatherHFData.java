/*
 * Maps the current-weather reply into a top-level object with a status code, an update time, a
 * forecast link and a nested NowBean with the present conditions. All values, including numbers
 * such as temperature and humidity, are kept as strings, so callers parse them before any
 * arithmetic or comparison.
 */
package com.dravator.basic.dao.model.response.main;

import java.io.Serializable;

/**
 * The reply of the current-weather service (QWeather / HeFeng "now"): code ("200" for success),
 * the update time, fxLink (the page of the forecast, also the name of the weather entry of the
 * navigation) and the weather now.
 */
public class WeatherHFData implements Serializable {
    /**
     * Java serialization checks this id; changing it makes previously serialized copies fail to
     * load.
     */
    private static final long serialVersionUID = 1L;

    private String code;
    private String updateTime;
    private String fxLink;
    /**
     * Null until set. Callers should check both the code and this reference before reading
     * conditions.
     */
    private NowBean now;

    public WeatherHFData() {
    }

    /**
     * The code is a string, so compare it with "200" using equals rather than ==. A missing code
     * reads as null.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getFxLink() {
        return fxLink;
    }

    public void setFxLink(String fxLink) {
        this.fxLink = fxLink;
    }

    public NowBean getNow() {
        return now;
    }

    public void setNow(NowBean now) {
        this.now = now;
    }

    /**
     * The weather now: observation time, temperature (°C), feels-like temperature, icon code, weather
     * text, wind and humidity.
     */
    public static class NowBean implements Serializable {
        /**
         * Has its own serialization id, separate from the outer class. The same rule applies:
         * changing it breaks reading older stored copies.
         */
        private static final long serialVersionUID = 1L;

        private String obsTime;
        /**
         * Held as text, for example "23". Turn it into a number with Integer.parseInt, which
         * throws on null or non-numeric text, before doing arithmetic.
         */
        private String temp;
        private String feelsLike;
        private String icon;
        private String text;
        private String windDir;
        private String windScale;
        private String humidity;

        public NowBean() {
        }

        public String getObsTime() {
            return obsTime;
        }

        public void setObsTime(String obsTime) {
            this.obsTime = obsTime;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getFeelsLike() {
            return feelsLike;
        }

        public void setFeelsLike(String feelsLike) {
            this.feelsLike = feelsLike;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getWindDir() {
            return windDir;
        }

        public void setWindDir(String windDir) {
            this.windDir = windDir;
        }

        public String getWindScale() {
            return windScale;
        }

        public void setWindScale(String windScale) {
            this.windScale = windScale;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }
    }
}

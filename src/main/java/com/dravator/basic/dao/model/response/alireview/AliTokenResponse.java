/*
 * Wraps the backend's reply envelope, inherited from BaseResponse, around one nested Credentials
 * object that holds a temporary key id, key secret, security token and expiry text. Callers read
 * them through getCredentials and then the Credentials getters. Nothing here checks the expiry or
 * parses the date.
 */
package com.dravator.basic.dao.model.response.alireview;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * Temporary Aliyun credentials; LocalDataManager keeps them until credentials.expiration.
 */
public class AliTokenResponse extends BaseResponse implements Serializable {

    /**
     * Null until it is set or filled from the reply, so callers must check it before using the
     * Credentials getters.
     */
    private Credentials credentials;

    public Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }


    /** The STS credentials; expiration is a date text that DateUtils2.toMillis reads. */
    public static class Credentials implements java.io.Serializable {
        /**
         * All four values are kept as raw strings. The class must stay Serializable, as it does,
         * because the Serializable outer reply holds it.
         */
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String expiration;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        public String getExpiration() {
            return expiration;
        }

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }
    }
}

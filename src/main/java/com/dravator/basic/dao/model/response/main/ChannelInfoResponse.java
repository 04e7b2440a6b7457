package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

/**
 * One channel by id: its name, alias and the path of its static JSON file (jsonPath), which the
 * list loads instead of asking the server.
 */
public class ChannelInfoResponse extends BaseResponse {
    private String id;
    private String name;
    private String alias;
    private String jsonPath;

    public ChannelInfoResponse() {
    }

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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }
}

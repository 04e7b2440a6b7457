package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import java.util.List;

/**
 * The leader card of the home list: the leaders shown and the list position the card takes.
 */
public class LeaderHomeCardBean extends BaseResponse {
    private List<LeaderBean> list;
    private int position;

    public LeaderHomeCardBean() {
    }

    public List<LeaderBean> getList() {
        return list;
    }

    public void setList(List<LeaderBean> list) {
        this.list = list;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

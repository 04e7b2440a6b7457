package com.dravator.basic.dao.model.others.jsbridge;

import com.dravator.basic.common.http.bean.JsMediaFile;

import java.util.List;

/**
 * The files chosen for a web page (xhChooseFile), handed over as {"list": [...]} like the other
 * media lists ({@link JsList}).
 */
public class JsChooseFile extends JsList<JsMediaFile> {

    public JsChooseFile() {
    }

    public JsChooseFile(List<JsMediaFile> list) {
        super(list);
    }
}

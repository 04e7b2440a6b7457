package com.dravator.basic.core.widget.web.miniprogram;

import com.dravator.basic.common.base.ObjResponse;

/**
 * The server's answer for a mini program's version: its AppBean in "obj".
 */
public class MiniProgramResponse extends ObjResponse<AppBean> {
}

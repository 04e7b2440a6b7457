package com.dravator.basic.subscribe.service

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.SubscribeModuleService
import com.dravator.basic.news.service.NewsServiceImp

/**
 * The subscribe module's service (route table "subscribe" and module_subscribe): a media article's
 * comments are the content API's like a news article's, so a reply is posted the same way.
 */
@Route(path = "/subscribe/mediaService")
class SubscribeServiceImp : NewsServiceImp(), SubscribeModuleService

/*
 * Starts a DouYinOpenApi authorization as soon as the object is built: the constructor creates the
 * API for the given Activity and sends a request carrying SCOPE, and no result is handled here.
 */
package com.syrotra.www.module.utils;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class TickTockUtil {

    private static final String SCOPE = "user_info,fans.list,following.list,data.external.user,data.external.item,fans.data,video.data,video.list";  //应用授权作用域

    public TickTockUtil(Activity mActivity) {
        //初始化打开SDK open api接口
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(mActivity);

        //调用授权api
        Authorization.Request request = new Authorization.Request();
        request.scope = SCOPE;
        douYinOpenApi.authorize(request);
    }
}

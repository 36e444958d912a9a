package com.syrotra.www;

import android.os.Environment;

import java.io.File;

/**
 * 全局配置
 */
public class AppConfig {

    /**
     * 后端地址：系统属性 syrotra.base.url，默认本机
     */
    public static final String BASE_URL = System.getProperty("syrotra.base.url", "http://127.0.0.1:8080/");
    /**
     * 用户协议
     */
    public static final String LINK_USER_PROTOCOL = BASE_URL + "h5/protocol/user";
    /**
     * 隐私政策
     */
    public static final String LINK_PRIVATE_PROTOCOL = BASE_URL + "h5/protocol/privacy";
    /**
     * 图片保存目录（只创建最后一级）
     */
    public static final String DEFAULT_IMAGE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + File.separator + "syrotra";
}

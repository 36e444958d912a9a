/*
 * Upload answer: a nested FileBean carrying the stored file's id and URL.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

public class UploadFileVo extends BaseVo {
    public FileBean file;

    public static class FileBean {
        public String id;
        public String file_url;
    }
}

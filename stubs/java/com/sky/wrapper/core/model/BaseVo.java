// Stand-in for the app maker's com.sky framework (not published): base of every response value object.
package com.sky.wrapper.core.model;

import java.io.Serializable;
import java.util.List;

public class BaseVo implements Serializable {

    /** 响应 data 为数组时，框架按 elementType() 解析每个元素后交给这里 */
    public void setDataList(List<?> dataList) {
    }

    public Class<?> elementType() {
        return Object.class;
    }
}

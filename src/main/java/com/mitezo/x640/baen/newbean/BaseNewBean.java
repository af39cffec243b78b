/*
 * Adds no state; it only forwards name, type and ems to BaseBean.
 */
package com.mitezo.x640.baen.newbean;

import com.ralsanix.ut_basemodule.Analyse.BaseBean;

//测温工具基础bean
public class BaseNewBean extends BaseBean {

    public BaseNewBean(String name, Type type, float ems) {
        super(name, type, ems);
    }
}

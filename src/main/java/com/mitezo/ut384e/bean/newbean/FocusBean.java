/*
 * Pairs a NewBeanPlus with a touch status; init resets status to None and nb to null.
 */
package com.mitezo.ut384e.bean.newbean;

public class FocusBean {

    public NewBeanPlus nb;

    public NewBeanUtils.TouchStatus status;

    public void init(){
        status= NewBeanUtils.TouchStatus.None;
        nb=null;
    }

}

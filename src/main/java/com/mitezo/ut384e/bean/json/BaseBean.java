/*
 * Common Serializable base for the bean classes, with an empty no-arg constructor.
 */
package com.mitezo.ut384e.bean.json;

import java.io.Serializable;

public class BaseBean implements Serializable {


	public BaseBean(){

	}
}

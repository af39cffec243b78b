/*
 * Common Serializable base that lets every bean in this package be written with Java
 * serialization.
 */
package com.mitezo.x640.baen.JSON;

import java.io.Serializable;

public class BaseBean implements Serializable {
}

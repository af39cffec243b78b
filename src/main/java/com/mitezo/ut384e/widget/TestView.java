/*
 * Declares an empty class with no members.
 */
package com.mitezo.ut384e.widget;

public class TestView{

}

/*
 * Declares AudioBean, a class with no fields, constructors or methods.
 */
package com.example.mybasemodule.utils.VoiceRec;

public class AudioBean {
}

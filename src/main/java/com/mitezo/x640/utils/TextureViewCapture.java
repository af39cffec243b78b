/*
 * Declares a public class with no fields or methods.
 */
package com.mitezo.x640.utils;

public class TextureViewCapture {
}

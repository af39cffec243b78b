/*
 * Declares an empty class with no members.
 */
package com.mitezo.ut384e.util;

public class TestUtil {
}

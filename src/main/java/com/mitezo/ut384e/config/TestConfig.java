/*
 * Declares an empty class with no fields or methods.
 */
package com.mitezo.ut384e.config;

public class TestConfig {
}

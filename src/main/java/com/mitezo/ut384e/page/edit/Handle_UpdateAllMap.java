/*
 * Declares an empty class with no fields or methods.
 */
package com.mitezo.ut384e.page.edit;

public class Handle_UpdateAllMap {
}

// Stand-in for the outside image-algorithm SDK (com.imagealgorithms.android), which no registry serves.
package com.imagealgorithms.android;

/** 16-bit image info; callers only create it, so it carries no members. */
public class IA_UshortImgInfo {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.lb.android;

public class VideoViewBuffer {
}

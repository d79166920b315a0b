/*
 * Declares an empty public class with no fields or methods.
 */
package com.lb.android.bh.fragments.news;

public class NewsBhFragment{}

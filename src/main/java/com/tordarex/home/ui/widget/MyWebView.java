/*
 * Declares an empty widget class with no fields or methods.
 */
package com.tordarex.home.ui.widget;

public class MyWebView {

}

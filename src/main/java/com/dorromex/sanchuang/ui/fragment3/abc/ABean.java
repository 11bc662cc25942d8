package com.dorromex.sanchuang.ui.fragment3.abc;

/**
 * The template list item.
 */
public class ABean {

}

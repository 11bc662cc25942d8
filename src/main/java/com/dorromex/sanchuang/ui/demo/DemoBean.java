package com.dorromex.sanchuang.ui.demo;

/**
 * The template list item.
 */
public class DemoBean {

}

package com.dorromex.sanchuang.ui.fragment3.mycoupon.postevaluate;

/**
 * 发表点评
 */
public class PostEvaluateBean  {
}

package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright;

import com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter.PostTaskCenterBean;

/**
 * A posted answer task, read back to fill the form again: the same reply as the survey form's.
 */
public class PostTaskRightBean extends PostTaskCenterBean {
}

/*
 * Holds a single string id, null until set, with a getter and setter.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright.setquestion2;

public class SetQuestion2ChildBean {
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

/*
 * Holds one shop activity's id, title, content, link, image and add time, all as strings.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.activities;

/**
 * A shop activity.
 */
public class ActivitiesBean {
    public String id;
    public String title;
    public String content;
    public String link;
    public String activity_img;
    public String add_time;
}

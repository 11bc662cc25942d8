/*
 * Holds one notice's title, content, creation time and URL as strings.
 */
package com.dorromex.sanchuang.ui.fragment3.notification;

/**
 * A notice.
 */
public class NotificationBean {
    public String title;
    public String content;
    public String create_time;
    public String notice_url;
}

/*
 * Plain data holder for one invited user; every field is a string.
 */
package com.dorromex.sanchuang.ui.fragment3.invitepeople;

/**
 * An invited user.
 */
public class InvitePeopleBean {
    public String user_id;
    public String user_logo;
    public String real_name;
    public String num;
}

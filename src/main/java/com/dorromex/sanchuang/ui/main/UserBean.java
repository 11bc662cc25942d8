/*
 * Holds one user's profile and account state as a flat set of properties, each with a plain getter
 * and setter and no logic between them. Fields of int type default to 0 and all others, including
 * ids, names, counts and end times, are Strings that default to null. Nothing is validated or
 * derived, so each value reads back exactly as last set.
 */
package com.dorromex.sanchuang.ui.main;

public class UserBean {

    /**
     * The token is kept as plain text and returned unchanged by getToken; it is null until set.
     */
    private String token;
    private String user_id;
    /**
     * These int fields default to 0 when never set, so a 0 read back cannot tell an unset value
     * from an explicit 0.
     */
    private int is_senior;
    private int is_agent;
    private int is_delegate;
    private int company_type;
    private int user_type;
    private int is_franchisee;
    private String avatar;
    private String user_phone;
    private String nickname;
    private String wechat_nickname;
    private int is_password;
    private int is_pay_pwd;
    private int is_receive_news;
    /**
     * Sex and age are Strings, so no range or format is enforced; an age such as "abc" is
     * accepted.
     */
    private String sex;
    private String age;
    private String address;
    private String invite_code;
    /**
     * Counts are Strings: parse them before arithmetic, since comparing as text ranks "9" above
     * "10".
     */
    private String fans_num;
    private String follow_num;
    private int selfmedia;
    /**
     * exposure and exposures are separate String fields and is_exposure is a separate int; setting
     * one leaves the others untouched.
     */
    private String exposure;
    private String exposures;
    private int is_exposure;
    private int is_business;
    /**
     * End times are kept as raw Strings; no date parsing or comparison happens in this class.
     */
    private String delegate_end_time;
    private String senior_end_time;
    private String parent_invite_code;
    private int shop_open;
    private int is_senior_renew;
    private int is_delegate_renew;
    private String account;
    private String realname;
    private int is_qq_openid;
    private int is_wx_openid;
    private int is_shop;//是否是视频店铺

    public int getIs_shop() {
        return is_shop;
    }

    public void setIs_shop(int is_shop) {
        this.is_shop = is_shop;
    }

    public int getIs_qq_openid() {
        return is_qq_openid;
    }

    public void setIs_qq_openid(int is_qq_openid) {
        this.is_qq_openid = is_qq_openid;
    }

    public int getIs_wx_openid() {
        return is_wx_openid;
    }

    public void setIs_wx_openid(int is_wx_openid) {
        this.is_wx_openid = is_wx_openid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getIs_delegate_renew() {
        return is_delegate_renew;
    }

    public void setIs_delegate_renew(int is_delegate_renew) {
        this.is_delegate_renew = is_delegate_renew;
    }

    public int getIs_senior_renew() {
        return is_senior_renew;
    }

    public void setIs_senior_renew(int is_senior_renew) {
        this.is_senior_renew = is_senior_renew;
    }

    /**
     * shop_open and is_shop are separate ints; each setter changes only its own field.
     */
    public int getShop_open() {
        return shop_open;
    }

    public void setShop_open(int shop_open) {
        this.shop_open = shop_open;
    }

    public String getParent_invite_code() {
        return parent_invite_code;
    }

    public void setParent_invite_code(String parent_invite_code) {
        this.parent_invite_code = parent_invite_code;
    }

    /**
     * Declared among the accessors, this field still behaves like the other String fields and
     * defaults to null.
     */
    private String wechat_img;

    public String getWechat_img() {
        return wechat_img;
    }

    public void setWechat_img(String wechat_img) {
        this.wechat_img = wechat_img;
    }

    public String getExposures() {
        return exposures;
    }

    public void setExposures(String exposures) {
        this.exposures = exposures;
    }

    public int getIs_exposure() {
        return is_exposure;
    }

    public void setIs_exposure(int is_exposure) {
        this.is_exposure = is_exposure;
    }

    public String getDelegate_end_time() {
        return delegate_end_time;
    }

    public void setDelegate_end_time(String delegate_end_time) {
        this.delegate_end_time = delegate_end_time;
    }

    /**
     * Returns the raw string; no check against the current time happens here.
     */
    public String getSenior_end_time() {
        return senior_end_time;
    }

    public void setSenior_end_time(String senior_end_time) {
        this.senior_end_time = senior_end_time;
    }

    public int getSelfmedia() {
        return selfmedia;
    }

    public void setSelfmedia(int selfmedia) {
        this.selfmedia = selfmedia;
    }

    public String getExposure() {
        return exposure;
    }

    public void setExposure(String exposure) {
        this.exposure = exposure;
    }

    public int getIs_business() {
        return is_business;
    }

    public void setIs_business(int is_business) {
        this.is_business = is_business;
    }

    /**
     * No trimming or checks happen; passing null to setToken clears the token.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns 0 for a user object that was never filled, as does every int getter here.
     */
    public int getIs_senior() {
        return is_senior;
    }

    public void setIs_senior(int is_senior) {
        this.is_senior = is_senior;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(int is_agent) {
        this.is_agent = is_agent;
    }

    public int getIs_delegate() {
        return is_delegate;
    }

    public void setIs_delegate(int is_delegate) {
        this.is_delegate = is_delegate;
    }

    public int getCompany_type() {
        return company_type;
    }

    public void setCompany_type(int company_type) {
        this.company_type = company_type;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public int getIs_franchisee() {
        return is_franchisee;
    }

    public void setIs_franchisee(int is_franchisee) {
        this.is_franchisee = is_franchisee;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The phone number is a String, so leading zeros or a plus sign survive, which an int field
     * would drop.
     */
    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getWechat_nickname() {
        return wechat_nickname;
    }

    public void setWechat_nickname(String wechat_nickname) {
        this.wechat_nickname = wechat_nickname;
    }

    public int getIs_password() {
        return is_password;
    }

    public void setIs_password(int is_password) {
        this.is_password = is_password;
    }

    public int getIs_pay_pwd() {
        return is_pay_pwd;
    }

    /**
     * Stores any int; no check limits it to 0 or 1.
     */
    public void setIs_pay_pwd(int is_pay_pwd) {
        this.is_pay_pwd = is_pay_pwd;
    }

    public int getIs_receive_news() {
        return is_receive_news;
    }

    public void setIs_receive_news(int is_receive_news) {
        this.is_receive_news = is_receive_news;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Returns the stored text as is; callers needing a number must parse it and handle null.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    /**
     * Returns text such as "12"; Integer.parseInt on a null value throws NumberFormatException.
     */
    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getFollow_num() {
        return follow_num;
    }

    /**
     * Accepts any text, including null, for the follow count, like the setter above.
     */
    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

}

/*
 * Holds one row of a product detail list, where each constructor fills a different subset of
 * fields and type picks the layout. Fields a constructor leaves unset stay null, and type stays 0
 * (MSG) unless it is passed in. isLogin stays true unless the (int, boolean) constructor sets it.
 * Every field has a getter and setter except isLogin, which has only a getter, so login state is
 * fixed once the object is built.
 */
package com.velrolin.model;

public class ProductDetailData {
    /**
     * Type code 0 is also the int default, so any instance built without an explicit type reports
     * MSG.
     */
    public static final int MSG = 0;    // 描述型 和  底部的操作
    /**
     * Type code 1 is set only through the four-argument constructor that takes an int, the (int,
     * boolean) constructor, or setType.
     */
    public static final int RECORD = 1; // 三行型

    private String title;
    private String content;
    private String time;
    private int type;
    private boolean isExpanded;
    /**
     * Nothing else can change this after construction, because the field has no setter.
     */
    private boolean isLogin = true; // 用户是否登陆

    /**
     * These four plan fields are filled together by the four-String constructor and are null in
     * every other constructor.
     */
    private String planPeriods; //期数
    private String planTime; //还款时间
    private String planPrincipal; //计划本金
    private String planInterest; //计划利息

    public ProductDetailData(String content) {
        this.content = content;
        type = MSG;
    }

    /**
     * The type is not set here, so it stays MSG, and time and the plan fields stay null.
     */
    public ProductDetailData(String title, String content) {
        this.title = title;
        this.content = content;
        // 这是 描述型
        isExpanded = false;
    }

    /**
     * Content is left null and type stays MSG.
     */
    public ProductDetailData(boolean isExpanded, String title) {
        this.title = title;
        this.isExpanded = isExpanded;
    }


    public ProductDetailData(String title, String content, String time, int type) {
        this.title = title;
        this.content = content;
        this.time = time;
        this.type = type;
    }

    /**
     * Java tells this constructor from the (String, String, String, int) one by the type of the
     * last argument, so passing a String fourth value lands here and leaves title, content and
     * time null.
     */
    public ProductDetailData(String planPeriods, String planTime, String planPrincipal, String planInterest) {
        this.planPeriods = planPeriods;
        this.planTime = planTime;
        this.planPrincipal = planPrincipal;
        this.planInterest = planInterest;
    }

    /**
     * This is the only way to set isLogin to false, and every string field stays null.
     */
    public ProductDetailData(int type, boolean isLogin) {
        this.type = type;
        this.isLogin = isLogin;
    }

    @Override
    public String toString() {
        return "ProductDetailData{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", planPeriods='" + planPeriods + '\'' +
                ", planTime='" + planTime + '\'' +
                ", planPrincipal='" + planPrincipal + '\'' +
                ", planInterest='" + planInterest + '\'' +
                '}';
    }

    public String getPlanPeriods() {
        return planPeriods;
    }

    public void setPlanPeriods(String planPeriods) {
        this.planPeriods = planPeriods;
    }

    public String getPlanTime() {
        return planTime;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public String getPlanPrincipal() {
        return planPrincipal;
    }

    public void setPlanPrincipal(String planPrincipal) {
        this.planPrincipal = planPrincipal;
    }

    public String getPlanInterest() {
        return planInterest;
    }

    public void setPlanInterest(String planInterest) {
        this.planInterest = planInterest;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public boolean isLogin() {
        return isLogin;
    }
}

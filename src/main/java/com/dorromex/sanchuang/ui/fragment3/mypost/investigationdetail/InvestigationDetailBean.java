/*
 * Holds a survey's respondent summary as three strings and a list of respondent rows; each row has
 * an isChecked flag that starts false.
 */
package com.dorromex.sanchuang.ui.fragment3.mypost.investigationdetail;

import java.util.List;

/**
 * Who answered a survey.
 */
public class InvestigationDetailBean {
    public String total;
    public String male;
    public String female;
    public List<ListBean> list;

    public static class ListBean {
        public String id;
        public String survey_user_id;
        public String real_name;
        public String user_sex;
        public boolean isChecked;
    }
}

/*
 * Describes one question with a title, a right-answer string and a list of answer strings, and
 * implements Parcelable so it can travel in Intents or Bundles. writeToParcel and the Parcel
 * constructor, reached through CREATOR, must handle the fields in the same order.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter.setquestion;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SetQuestionBean implements Parcelable {
    private String q_title;
    private String q_answer_right;
    /**
     * Starts as an empty list, but setAnswer(null) or unparcelling a null list leaves it null.
     */
    private List<String> answer = new ArrayList<>();

    public SetQuestionBean() {
    }

    public String getQ_title() {
        return q_title;
    }

    public void setQ_title(String q_title) {
        this.q_title = q_title;
    }

    public String getQ_answer_right() {
        return q_answer_right;
    }

    public void setQ_answer_right(String q_answer_right) {
        this.q_answer_right = q_answer_right;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Title, right answer, then answers: this order must match the reads in the Parcel
        // constructor, or values land in the wrong fields.
        dest.writeString(this.q_title);
        dest.writeString(this.q_answer_right);
        dest.writeStringList(this.answer);
    }

    @Override
    public int describeContents() {
        // Zero marks the parcel as holding no file descriptors.
        return 0;
    }

    protected SetQuestionBean(Parcel in) {
        this.q_title = in.readString();
        this.q_answer_right = in.readString();
        this.answer = in.createStringArrayList();
    }

    public static final Parcelable.Creator<SetQuestionBean> CREATOR = new Parcelable.Creator<SetQuestionBean>() {
        @Override
        public SetQuestionBean createFromParcel(Parcel source) {
            return new SetQuestionBean(source);
        }

        @Override
        public SetQuestionBean[] newArray(int size) {
            // The framework fills this array; its slots start null.
            return new SetQuestionBean[size];
        }
    };
}

/*
 * Parcelable question holding only a title and a list of answer strings, written by writeToParcel
 * and rebuilt through CREATOR and the Parcel constructor.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright.setquestion2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SetQuestion2Bean implements Parcelable {
    private String q_title;
    private List<String> answer = new ArrayList<>();

    public SetQuestion2Bean() {
    }

    public String getQ_title() {
        return q_title;
    }

    public void setQ_title(String q_title) {
        this.q_title = q_title;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.q_title);
        // The list is written after the title, and the Parcel constructor reads them back in that
        // same order.
        dest.writeStringList(this.answer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SetQuestion2Bean(Parcel in) {
        this.q_title = in.readString();
        // createStringArrayList returns null when a null list was written, so getAnswer can then
        // return null despite the empty-list default.
        this.answer = in.createStringArrayList();
    }

    public static final Parcelable.Creator<SetQuestion2Bean> CREATOR = new Parcelable.Creator<SetQuestion2Bean>() {
        @Override
        public SetQuestion2Bean createFromParcel(Parcel source) {
            return new SetQuestion2Bean(source);
        }

        @Override
        public SetQuestion2Bean[] newArray(int size) {
            // Slots start null until the framework fills them.
            return new SetQuestion2Bean[size];
        }
    };

}

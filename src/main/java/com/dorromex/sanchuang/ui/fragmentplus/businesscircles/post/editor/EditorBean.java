package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.editor;

/**
 * What EditorActivity returns as JSON: the edited content and link.
 */
public class EditorBean {
    /**
     * The content and link sit one level down, under data.
     */
    public DataBean data;

    public static class DataBean {
        public String content;
        public String link;
    }
}

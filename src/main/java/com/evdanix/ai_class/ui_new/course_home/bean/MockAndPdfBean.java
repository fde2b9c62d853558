package com.evdanix.ai_class.ui_new.course_home.bean;

import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.textdown.TextDownBean;

/**
 * The class home's mock-exam card: the newest mock exam, its downloaded handout (if any) and whether the class
 * has more mock exams (a "more" link).
 */
public class MockAndPdfBean {
    private final MockExamBean mockExamBean;
    private final TextDownBean textDownBean;
    private final boolean showMore;

    public MockAndPdfBean(MockExamBean mockExamBean, boolean showMore) {
        this(mockExamBean, null, showMore);
    }

    public MockAndPdfBean(MockExamBean mockExamBean, TextDownBean textDownBean, boolean showMore) {
        this.mockExamBean = mockExamBean;
        this.textDownBean = textDownBean;
        this.showMore = showMore;
    }

    public MockExamBean getMockExamBean() {
        return mockExamBean;
    }

    public TextDownBean getTextDownBean() {
        return textDownBean;
    }

    public boolean isShowMore() {
        return showMore;
    }
}

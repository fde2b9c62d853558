package com.evdanix.note.ocr.ui.ocr;

import java.util.List;

/**
 * A text-recognition reply: the recognised lines in reading order.
 */
public class OcrBean {
    public long log_id;
    public int words_result_num;
    public List<WordsResult> words_result;

    public static class WordsResult {
        public String words;
    }
}

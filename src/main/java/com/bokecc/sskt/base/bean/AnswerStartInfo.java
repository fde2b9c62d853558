package com.bokecc.sskt.base.bean;

/**
 * An answer card (quiz) the teacher started, as the room sends it; the SDK hands it to the app unread.
 */
public class AnswerStartInfo {

}

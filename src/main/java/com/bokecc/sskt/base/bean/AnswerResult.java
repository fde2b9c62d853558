package com.bokecc.sskt.base.bean;

/**
 * The result of an answer card (quiz) as the room sends it; the SDK hands it to the app unread.
 */
public class AnswerResult {

}

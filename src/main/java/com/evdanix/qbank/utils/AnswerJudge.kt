/*
 * Judges an answer by joining both string lists in order and comparing the two joined strings.
 */
package com.evdanix.qbank.utils

object AnswerJudge {

    /**
     * 拼接后比较正确答案与用户答案
     */
    fun JudgeToDanXuan(answers: List<String>, useranswers: List<String>): Boolean {
        var answer = StringBuilder()
        for (i in answers) {
            answer.append(i)
        }
        var user = StringBuilder()
        for (i in useranswers) {
            user.append(i)
        }
        // Order matters: ["A","B"] against ["B","A"] is false, while ["AB"] against ["A","B"] is
        // true.
        return if (answer.toString().equals(user.toString())) {
            true
        } else {
            false
        }
    }
}

/*
 * Expands each type-model-9 title into one child title per option and passes the title on as a
 * one-item Flowable. Each child copies the parent's shared fields and takes the analysis, answer
 * and user answer at its option's index. The view model uses it as the concatMap step after
 * TitleTypeFlattener when it builds its flat title list.
 */
package com.evdanix.qbank.ui.answer.viewmodel

import com.evdanix.qbank.bean.answer.TitleEntity
import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * Adds one child title per option of an option-split title
 */
internal object OptionChildExpander : Function<TitleEntity, Flowable<TitleEntity>> {
    override fun apply(title: TitleEntity): Flowable<TitleEntity> {
        // Titles of other type models pass through unchanged. The children are appended to the
        // title's existing childTitles list, so the emitted object is the same title, now changed.
        if (title.typeModel == 9) {
            for (i in 0 until title.options.size) {
                val n = TitleEntity().apply {
                    // Each per-option list is padded with an empty string when the parent's list
                    // is shorter. For example, three options with two answers give the third child
                    // the answers [""].
                    analyzeTexts = listOf(
                            if (title.analyzeTexts.size > i) {
                                title.analyzeTexts[i]
                            } else {
                                ""
                            })
                    answers = listOf(
                            if (title.answers.size > i) {
                                title.answers[i]
                            } else {
                                ""
                            })
                    userAnswers = mutableListOf(
                            if (title.userAnswers?.getOrNull(i) == null) {
                                ""
                            } else {
                                title.userAnswers[i]
                            })
                    // Every entry in options must be an OptionEntity, or this cast throws. The
                    // option's content becomes the child's des.
                    des = (title.options[i] as TitleEntity.OptionEntity).optionContent
                    diffcultyLevel = title.diffcultyLevel
                    paragraphMatchs = title.paragraphMatchs
                    points = title.points
                    score = title.score
                    status = title.status
                    titleId = title.titleId
                    typeModel = title.typeModel
                    typeName = title.typeName
                    userScore = title.userScore
                    analyzeVoiceUrl = title.analyzeVoiceUrl
                }
                title.childTitles.add(n)
            }
        }
        return Flowable.just(title)
    }
}

/*
 * Emits a title type's titles in list order, so concatMap over title types gives one flat, ordered
 * title stream.
 */
package com.evdanix.qbank.ui.answer.viewmodel

import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.TitleTypeEntity
import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * Title-type ➜ Title list
 */
internal object TitleTypeFlattener : Function<TitleTypeEntity, Flowable<TitleEntity>> {
    override fun apply(titleType: TitleTypeEntity): Flowable<TitleEntity> =
            Flowable.fromIterable(titleType.titles)
}

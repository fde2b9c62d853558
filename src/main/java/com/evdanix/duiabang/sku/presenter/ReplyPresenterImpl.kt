package com.evdanix.duiabang.sku.presenter

/** The replies presenter (ReplyPresenter), under the name the my-replies and mine screens use. */
typealias ReplyPresenterImpl = ReplyPresenter

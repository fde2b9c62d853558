package unnamed

/** The topic list's presenter contract: unnamed.TopicListView (a ListLoader of list items), under the presenter's name. */
typealias TopicListPresenterInterface = TopicListView

package unnamed

/** The topic calls (praise, collect) that the topic list makes: TopicDetailApi, under the list's name. */
typealias TopicListModule = TopicDetailApi

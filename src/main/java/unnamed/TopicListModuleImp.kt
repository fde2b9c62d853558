package unnamed

/** The topic list's TopicListModule, the same server calls that TopicDetailModuleImpl makes. */
typealias TopicListModuleImp = TopicDetailModuleImpl

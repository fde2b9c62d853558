package unnamed

/** The topic detail's server calls (TopicDetailModuleImpl), under the name the detail page's script bridge uses. */
typealias ITopicDetailActivityModule = TopicDetailApi

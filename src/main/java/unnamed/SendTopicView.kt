package unnamed

/**
 * The posting screen as its presenter sees it: SendTopicView2's callbacks, under the name the screen implements.
 */
interface SendTopicView : SendTopicView2

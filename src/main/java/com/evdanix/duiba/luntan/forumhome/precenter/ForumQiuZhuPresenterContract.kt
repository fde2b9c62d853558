/*
 * Gives the QiuZhu presenter the TopicListView contract, adding no members.
 */
package com.evdanix.duiba.luntan.forumhome.precenter

import unnamed.TopicListView

interface ForumQiuZhuPresenterContract:TopicListView

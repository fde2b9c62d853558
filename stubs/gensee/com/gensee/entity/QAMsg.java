/* Stand-in for the Gensee SDK's question-and-answer message of a recording (com.gensee.entity): see com.gensee.vod.VodSite. */
package com.gensee.entity;

public class QAMsg {
}

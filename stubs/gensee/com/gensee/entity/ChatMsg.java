/* Stand-in for the Gensee SDK's chat message of a recording (com.gensee.entity): see com.gensee.vod.VodSite. */
package com.gensee.entity;

public class ChatMsg {
}

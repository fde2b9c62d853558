package com.evdanix.bang.ui.home.bean;

import com.evdanix.openlive.bean.OpenLive;

/**
 * A live class (today's or the coming ones) of the recommend page and the study tab; the live pages and the
 * subscription take it as the OpenLive it is.
 */
public class LiveBean extends OpenLive {
}

/* Stand-in for the Gensee SDK's kind of service (com.gensee.common): see com.gensee.vod.VodSite. */
package com.gensee.common;

public enum ServiceType {
    ST_CASTLINE
}

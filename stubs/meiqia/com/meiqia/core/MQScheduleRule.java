/* Stand-in for the Meiqia chat SDK's rule for routing a chat to agents (com.meiqia.core): see MQManager. */
package com.meiqia.core;

public enum MQScheduleRule {
    REDIRECT_NONE
}

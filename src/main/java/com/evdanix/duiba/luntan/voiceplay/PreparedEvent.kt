/*
 * An empty marker that the player posts on EventBus once its source is prepared.
 */
package com.evdanix.duiba.luntan.voiceplay

class PreparedEvent {
}

package unnamed

/**
 * Posted when the chat's visitor is (or turns out to be) logged in, so the options picked so far are recorded.
 */
class LoginEvent

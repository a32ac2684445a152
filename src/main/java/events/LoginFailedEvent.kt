/*
 * A login failure, tracked as an event; it carries no data.
 */
package events

class LoginFailedEvent

/*
 * A successful login, tracked as an event; it carries no data.
 */
package events

class LoginSucceededEvent

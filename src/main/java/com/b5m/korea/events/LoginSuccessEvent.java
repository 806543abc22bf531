/*
 * Empty marker event; CartFragment reacts to it by notifying its page manager.
 */
package com.b5m.korea.events;

public class LoginSuccessEvent {
}

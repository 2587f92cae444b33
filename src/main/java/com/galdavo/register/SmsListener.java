/*
 * Callback through which received SMS text reaches the registration screen.
 */
package com.galdavo.register;

public interface SmsListener{
    public void messageReceived(String messageText);
}

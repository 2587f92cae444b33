/*
 * Sends a one-time-password mail with JavaMail from a background thread, reading the recipient,
 * the code and the SMTP host from static UrlClass fields. Those fields are read when
 * doInBackground runs, so they must be set before execute(). The task returns true if
 * Transport.send completes and false if a MessagingException is thrown. Nothing in this class acts
 * on that result.
 */
package com.galdavo.sendMail;

import android.os.AsyncTask;
import android.util.Log;

import com.galdavo.UrlClass;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/** Mails the OTP (UrlClass.temp_otp) to UrlClass.temp_mail through the SMTP host UrlClass.mailhost. */
public class LongOperation extends AsyncTask<Void, Void, Boolean> {

    @Override
    protected Boolean doInBackground(Void... params) {
        Properties props = new Properties();
        props.put("mail.smtp.host", UrlClass.mailhost);
        // Only host and port are set, with no authentication or TLS properties, so the session
        // connects to port 25 without logging in.
        props.put("mail.smtp.port", "25");
        try {
            MimeMessage message = new MimeMessage(Session.getInstance(props));
            // The sender address is built from the SMTP host name.
            message.setFrom(new InternetAddress("noreply@" + UrlClass.mailhost));
            // An unparsable address throws AddressException, a MessagingException, and so ends in
            // the catch below.
            message.setRecipient(Message.RecipientType.TO, new InternetAddress(UrlClass.temp_mail));
            message.setSubject("Your one time password");
            message.setText("Dear Member, your one time password is " + UrlClass.temp_otp + ".");
            Transport.send(message);
            return true;
        } catch (MessagingException e) {
            Log.e("LongOperation", "OTP mail not sent", e);
            // A failure is logged and reported as false, never rethrown.
            return false;
        }
    }
}

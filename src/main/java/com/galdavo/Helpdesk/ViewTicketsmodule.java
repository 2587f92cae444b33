/*
 * Holds one ticket's text fields exactly as given, with no checks or parsing; each field is set
 * and read back through its own accessor pair, except id, which has only a setter.
 */
package com.galdavo.Helpdesk;

/**
 * One help-desk ticket as the HelpTickets list gives it.
 */
public class ViewTicketsmodule {
    /**
     * Package-private, so code in com.galdavo.Helpdesk can read id directly; every field stays
     * null until it is set.
     */
    String id, date, statushelp, subject, message, reply;

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatushelp() {
        return statushelp;
    }

    public void setStatushelp(String statushelp) {
        this.statushelp = statushelp;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}

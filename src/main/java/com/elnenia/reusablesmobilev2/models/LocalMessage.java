package com.elnenia.reusablesmobilev2.models;

/**
 * Notification message detail, stored as a "##"-separated string
 * of name, date and message text.
 */
public class LocalMessage {

    public String name;
    public String date;
    public String messageText;

    /**
     * Expects name, date and text separated by "##".
     */
    public LocalMessage(String value) {

        try {
            // For example, "a##b##c" gives name "a", date "b" and text "c". With fewer parts, or a
            // null value, the missing fields stay null. A text containing "##" keeps only its
            // first piece. Trailing empty parts are dropped by split.
            String[] values = value.split("##");
            name = values[0];
            date = values[1];
            messageText = values[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getStringValue() {

        try {
            // Null fields appear here as the text "null".
            return name + "##" + date + "##" + messageText;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}

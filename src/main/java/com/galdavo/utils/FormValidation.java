/*
 * Static input checks for form fields, each a length test or regular expression returning a
 * boolean.
 */
package com.galdavo.utils;

import android.util.Patterns;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormValidation {

    /**
     * Returns true when the field is empty, so true here means the input is missing.
     */
    public static boolean isempty(EditText edt) {

        if (edt.getText().toString().isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when the length is not exactly 10, so true means invalid, the opposite of the
     * isValid methods.
     */
    public static boolean phoneNoValidation(CharSequence target) {
        if (target.length() < 10 || target.length() > 10) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isValidName(String username) {
        // The first character must be a letter and the rest letters or spaces, e.g. "Ann Lee"
        // passes and "Ann2" fails.
        Pattern pattern = Pattern.compile("[a-zA-Z][a-zA-Z ]*", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(username);
        return matcher.matches();
    }

    public static boolean isValidAddress(String address) {
        Pattern pattern = Pattern.compile("^[^\\s]+(\\s+[^\\s]+)*$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(address);
        // Because of the ^ and $ anchors, find checks the whole string, which fails on leading or
        // trailing whitespace: " Main St" fails, while "Main  St" passes.
        return matcher.find();
    }

    public static boolean isValidmobile(String number) {
        // Ten digits starting with 7, 8 or 9, e.g. "9876543210" passes and "6876543210" fails.
        return number.matches("^[7-9][0-9]{9}$");
    }

    public static boolean isValiAdhar(String adhar) {
        return adhar.matches("^[0-9]{12}$");
    }
    public static boolean isValiPan(String pan) {
        return pan.matches("[A-Z]{5}[0-9]{4}[A-Z]{1}");
    }
    public static boolean isValiGST(String gst){
        return gst.matches("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$");
    }

    public static boolean isValidEmail(String target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();

    }
}

/*
 * Checks the static FormValidation rules with sample inputs, each valid case next to a near-miss.
 */
package com.galdavo.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormValidationTest {

    @Test
    public void mobileIsTenDigitsFromSevenToNine() {
        assertTrue(FormValidation.isValidmobile("9876543210"));
        // Ten digits, but starting with 6.
        assertFalse(FormValidation.isValidmobile("6876543210"));
        assertFalse(FormValidation.isValidmobile("987654321"));
        // inverted on purpose: true means the length is wrong
        assertTrue(FormValidation.phoneNoValidation("98765"));
        assertFalse(FormValidation.phoneNoValidation("9876543210"));
    }

    @Test
    public void panGstAndEmailShapes() {
        assertTrue(FormValidation.isValiPan("ABCDE1234F"));
        assertFalse(FormValidation.isValiPan("abcde1234f"));
        assertTrue(FormValidation.isValiGST("27ABCDE1234F1Z5"));
        // Differs from the valid GST only in the 14th character, X in place of Z.
        assertFalse(FormValidation.isValiGST("27ABCDE1234F1X5"));
        assertTrue(FormValidation.isValidEmail("asha@mail.example"));
        assertFalse(FormValidation.isValidEmail("asha@"));
        // A leading space makes an address invalid.
        assertFalse(FormValidation.isValidAddress(" Pune"));
    }

    @Test
    public void nameIsLettersAndSpacesOnly() {
        assertTrue(FormValidation.isValidName("Meera Iyer"));
        assertFalse(FormValidation.isValidName("Meera2"));
        assertFalse(FormValidation.isValidName("M@ra"));
    }
}

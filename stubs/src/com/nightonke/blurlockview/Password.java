// Stand-in for the blur-lock view library (not served here).
package com.nightonke.blurlockview;

public enum Password {
    NUMBER, TEXT
}

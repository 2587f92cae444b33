/*
 * Models one drop-off stop as eight text fields plus a selected flag for the UI. The public fields
 * and their accessors read and write the same storage, so a direct field write is visible through
 * the getter. The flag is an ordinary field, not transient, so it is serialized with the stop.
 * Because AvailableBusesDTO returns its DroppingTimes list itself, marking a stop selected changes
 * it for every holder of that object.
 */
package com.galdavo.buses.pojo;

import java.io.Serializable;

/**
 * Holds one drop-off stop for a bus. The fields are public and also exposed through getters and
 * setters, so callers may use either.
 */
public class DropingpointDetails_Pojo implements Serializable {
    /**
     * A direct write here, bypassing setDroppingAddress, is still returned by getDroppingAddress
     * because both use this one field.
     */
    public String DroppingAddress;
    public String DroppingContactNumbers;
    public String DroppingContactPersons;
    public String DroppingLandmark;
    public String DroppingLocation;
    public String DroppingName;
    public String DroppingPointId;
    /**
     * Kept as plain text; no time format is parsed or checked here.
     */
    public String DroppingTime;

    /**
     * Tracks whether this stop is chosen in the UI. It is false for a new instance and changes
     * only through setSelected.
     */
    private boolean selected;

    public String getDroppingAddress() {
        return this.DroppingAddress;
    }

    public void setDroppingAddress(String DroppingAddress) {
        this.DroppingAddress = DroppingAddress;
    }

    public String getDroppingContactNumbers() {
        return this.DroppingContactNumbers;
    }

    public void setDroppingContactNumbers(String DroppingContactNumbers) {
        this.DroppingContactNumbers = DroppingContactNumbers;
    }

    public String getDroppingContactPersons() {
        return this.DroppingContactPersons;
    }

    public void setDroppingContactPersons(String DroppingContactPersons) {
        this.DroppingContactPersons = DroppingContactPersons;
    }

    public String getDroppingPointId() {
        return this.DroppingPointId;
    }

    public void setDroppingPointId(String DroppingPointId) {
        this.DroppingPointId = DroppingPointId;
    }

    public String getDroppingLandmark() {
        return this.DroppingLandmark;
    }

    public void setDroppingLandmark(String DroppingLandmark) {
        this.DroppingLandmark = DroppingLandmark;
    }

    public String getDroppingLocation() {
        return this.DroppingLocation;
    }

    public void setDroppingLocation(String DroppingLocation) {
        this.DroppingLocation = DroppingLocation;
    }

    public String getDroppingName() {
        return this.DroppingName;
    }

    public void setDroppingName(String DroppingName) {
        this.DroppingName = DroppingName;
    }

    public String getDroppingTime() {
        return this.DroppingTime;
    }

    public void setDroppingTime(String DroppingTime) {
        this.DroppingTime = DroppingTime;
    }
    /**
     * Nothing in this class keeps only one stop selected; choosing a new stop leaves an earlier
     * one true until setSelected(false) is called on it.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes only this flag, so the stop's text fields are untouched when the selection is
     * toggled.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}

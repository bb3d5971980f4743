/*
 * Holds the details shown for one vehicle: its number, model name, billing description text and
 * remaining range, each with a plain getter and setter.
 */
package com.daldebex.usergochoose.http.response;

public class VehicleDetailBean {
    public String electrombileNumber;
    public String modelName;
    public String normBillingContent;
    /**
     * This is the only numeric field; it is a double with no unit fixed in this class, and it
     * stays 0.0 when never set, the same as an empty range.
     */
    public double residueEndurance;

    public String getElectrombileNumber() {
        return electrombileNumber;
    }

    public String getModelName() {
        return modelName;
    }

    public String getNormBillingContent() {
        return normBillingContent;
    }

    public double getResidueEndurance() {
        return residueEndurance;
    }

    public void setElectrombileNumber(String electrombileNumber) {
        this.electrombileNumber = electrombileNumber;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setNormBillingContent(String normBillingContent) {
        this.normBillingContent = normBillingContent;
    }

    public void setResidueEndurance(double residueEndurance) {
        this.residueEndurance = residueEndurance;
    }
}

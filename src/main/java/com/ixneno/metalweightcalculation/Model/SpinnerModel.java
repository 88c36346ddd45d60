/*
 * A plain holder for one row of the metal table, filled by DemoDB's read methods; the density
 * stays a String as it is stored.
 */
package com.ixneno.metalweightcalculation.Model;

public class SpinnerModel {
    private long spinnerId;
    private long spinnerType;
    private String name;
    private String density;

    public SpinnerModel() {
    }

    /**
     * spinnerId stays 0 here. Because spinnerType is an Integer unboxed into a long, passing null
     * throws NullPointerException.
     */
    public SpinnerModel(Integer spinnerType, String name, String density) {
        this.spinnerType = spinnerType;
        this.name = name;
        this.density = density;
    }

    public long getSpinnerId() {
        return spinnerId;
    }

    public void setSpinnerId(long spinnerId) {
        this.spinnerId = spinnerId;
    }

    public long getSpinnerType() {
        return spinnerType;
    }

    public void setSpinnerType(long spinnerType) {
        this.spinnerType = spinnerType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDensity() {
        return density;
    }

    public void setDensity(String density) {
        this.density = density;
    }
}

/*
 * Per-antenna values that Cell.estimateSignal reads in place of its defaults.
 */
package app.model;

public final class AntennaSpec {

    public double baseGain;

    public double frontToBack;

    public double horizontalBeamwidth;

}

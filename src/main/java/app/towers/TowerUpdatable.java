package app.towers;

/** A display that waits for two halves: the measured frequency and the matched towers. */
public interface TowerUpdatable {

    /** The measurement is uploaded and its frequency known. */
    void onFrequencyReady();

    /** Shows the result once both halves are ready. */
    void tryDisplay();
}

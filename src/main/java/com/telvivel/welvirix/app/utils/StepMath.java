package com.telvivel.welvirix.app.utils;

public final class StepMath {
    private StepMath() {}

    /**
     * Snaps {@code value} down to the nearest value of the form {@code min + k * step} and clamps
     * the result to the range between {@code min} and {@code max}.
     *
     * @param value    {@code value} to be adjusted to match the given bounds and step increment
     * @param minEmissons minimum acceptable value
     * @param maxEmissons maximum acceptable value
     * @param stepEmissons step increment
     * @return a value that is {@code min} plus a multiple of {@code step}
     * that fits the desired {@code min} and {@code max} boundaries.
     */
    public static Integer snapToStep(Integer value, Integer minEmissons, Integer maxEmissons, Integer stepEmissons) {
        // Integer division truncates. With min 5, max 30 and step 4, a value of 17 gives 17, 18
        // also gives 17, and the highest result is 29, not 30. Step must be non-zero.
        return minEmissons + stepEmissons * Math.min(Math.max((value - minEmissons) / stepEmissons, 0), (maxEmissons - minEmissons) / stepEmissons);
    }
}

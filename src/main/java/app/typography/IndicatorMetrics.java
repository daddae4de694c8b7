/*
 * Interface exposing a float minimum size, a float maximum size and an integer step count.
 */
package app.typography;

public interface IndicatorMetrics {
    float minimumSize();

    float maximumSize();

    int steps();
}

/*
 * Caches one value produced by a Supplier, plus the value before it, each with a millisecond
 * completion time, for one AsyncEntityAI task. A timestamp of 0 means never set, as after
 * construction or resetContainer, while INVALID_TIMESTAMP means cleared. supplyData returns the
 * cached value while it is within the interval of the lifespan mode and otherwise calls the
 * supplier. The host's reset wipes only those containers that were built to allow it.
 */
package com.torledor.bacchanalianmobs.aitemplate;

import com.torledor.bacchanalianmobs.aaalib.cache.manager.main.EnumDataLifespanMode;

import java.util.function.Supplier;

import javax.annotation.Nullable;

public class AsyncDataContainer<T> {

    public static final byte NO_VALUE_IS_COMPLETE = 5;
    public static final byte NEW_VALUE_COMPLETED = 10;
    public static final byte PREVIOUS_VALUE_COMPLETED = 15;
    public static final byte BOTH_VALUES_ARE_COMPLETE = 20;

    public static final long INVALID_TIMESTAMP = Long.MIN_VALUE;

    private volatile T value = null;
    private volatile long valueCompletionTime = 0L;

    private volatile T previousValue = null;
    private volatile long previousValueCompletionTime = 0L;

    final Supplier<T> supplier;

    private volatile byte completionState = 0;

    private final EnumDataLifespanMode dataLifespanMode;

    private final AsyncEntityAI aiTask;
    private final boolean resetContainerOnAIReset;

    private final short indexInTask;

    public AsyncDataContainer(AsyncEntityAI aiTask, boolean resetContainer, EnumDataLifespanMode dataLifespanMode, Supplier<T> supplier) {
        this.aiTask = aiTask;
        // Containers built for one task get 0, 1, 2 and so on in construction order, and aiTask
        // must be non-null here.
        this.indexInTask = this.aiTask.getDataContainerIndex();
        this.resetContainerOnAIReset = resetContainer;
        this.supplier = supplier;
        this.dataLifespanMode = dataLifespanMode;
    }

    /**
     * A cleared value holds INVALID_TIMESTAMP, so it does not count as uninitialized here.
     */
    public boolean dataIsNotInitialized() {
        return this.valueCompletionTime == 0L;
    }

    /**
     * True whenever the current value has a real completion time, that is, neither 0L nor
     * INVALID_TIMESTAMP.
     */
    public boolean waitingForCompletion() {
        return validTimeStamp(this.valueCompletionTime);
    }

    private boolean validTimeStamp(long timeStamp) {
        return timeStamp != INVALID_TIMESTAMP && timeStamp != 0L;
    }

    private boolean recentlyEnoughForCurrentValue() {
        return recentlyEnoughForCurrentValue(this.dataLifespanMode);
    }

    private boolean recentlyEnoughForCurrentValue(EnumDataLifespanMode frequencyMode) {

        // If haven't received the data yet, it's not recently enough
        if (!validTimeStamp(this.valueCompletionTime)) return false;

        // Example: completed at 1000 ms, now 1400 ms, interval 500: the difference of 400 is
        // within it, so the value is fresh; at 1600 ms it is not.
        long timeDifference = getCurrentTime() - this.valueCompletionTime;

        long intervalInMilseconds = EnumDataLifespanMode.getIntervalForMode(frequencyMode);

        // If the time since the last completion is within the frequency interval, return true
        return timeDifference <= intervalInMilseconds;
    }

    private boolean recentlyEnoughForPreviousValue() {
        return recentlyEnoughForPreviousValue(this.dataLifespanMode);
    }

    private boolean recentlyEnoughForPreviousValue(EnumDataLifespanMode frequencyMode) {

        // If haven't received the data yet, it's not recently enough
        if (!validTimeStamp(this.previousValueCompletionTime)) return false;

        long timeDifference = getCurrentTime() - this.previousValueCompletionTime;

        long intervalInMilseconds = EnumDataLifespanMode.getIntervalForMode(frequencyMode);

        // If the time since the last completion is within the frequency interval, return true
        return timeDifference <= intervalInMilseconds;
    }

    public T supplyData() {

        if (this.recentlyEnoughForCurrentValue()) {

            return this.value;

        } else {

            try {
                // The result goes straight to the caller; value and its timestamp stay unchanged.
                return this.supplier.get();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Reached only when the supplier threw; the exception is printed and null is returned.
        return null;
    }

    private void updatePreviousValue() {

        this.previousValue = this.value;
        this.previousValueCompletionTime = this.valueCompletionTime;

    }

    private void clearCurrentValue() {

        this.value = null;
        this.valueCompletionTime = INVALID_TIMESTAMP;

    }

    private void updateValue(T newValue) {

        this.value = newValue;
        this.valueCompletionTime = getCurrentTime();

    }

    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    private void updateCompletionState() {

        if (this.previousValue != null && this.value != null) this.completionState = BOTH_VALUES_ARE_COMPLETE;

        else if (this.previousValue != null && this.value == null) this.completionState = PREVIOUS_VALUE_COMPLETED;

        else if (this.value != null) this.completionState = NEW_VALUE_COMPLETED;

        else if (this.previousValue == null && this.value == null)
            this.completionState = NO_VALUE_IS_COMPLETE;

    }

    @Nullable
    public T getValue() {
        return this.value;
    }

    @Nullable
    public T getPreviousValue() {
        return this.previousValue;
    }

    /**
     * Called for each container by AsyncEntityAI.resetTaskCustom; only containers built with
     * resetContainer set to true are wiped.
     */
    public void resetContainerIfAllowed() {

        if (this.resetContainerOnAIReset) resetContainer();

    }

    /**
     * Both timestamps return to 0L, so dataIsNotInitialized is true again and the host's update
     * skips groups holding this container.
     */
    public void resetContainer() {
        this.value = null;
        this.valueCompletionTime = 0L;

        this.previousValue = null;
        this.previousValueCompletionTime = 0L;

        this.completionState = 0;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        AsyncDataContainer<?> that = (AsyncDataContainer<?>) obj;

        // Equal when the current values share a runtime class or are both null, the host tasks
        // share a class and the indexes match; as value changes, so can equality.
        return (this.value == null ? null : this.value.getClass()) == (that.value == null ? null : that.value.getClass()) &&
                this.aiTask.getClass() == that.aiTask.getClass() &&
                this.indexInTask == that.indexInTask;
    }

    @Override
    public int hashCode() {
        // Equal containers share indexInTask, so hashing on it alone stays consistent with equals.
        return this.indexInTask;
    }
}

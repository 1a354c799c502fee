/*
 * Counts ticks and calls its callback once the count reaches the delay, after which remove()
 * reports true; tick itself keeps calling back if invoked again, so the owner must stop ticking
 * it.
 */
package com.solnotix.libgdx.zumpatalentov.engine;

public class DelayedAction {
    
    public static interface Callback {
        public void onDelayEnded();
    }
    
    protected Callback callback;
    protected int delayTime, delayCurrent = 0;
    protected boolean called = false;
    
    public DelayedAction(int delayTime, Callback callback) {
        this.delayTime = delayTime;
        this.callback = callback;
    }
    
    public void tick() {
        delayCurrent++;
        if(delayCurrent >= delayTime) {
            callback.onDelayEnded();
            called = true;
        }
    }
    
    public boolean remove() {
        return called;
    }
    
}

// Stands in for Pgyer's PgyUpdateManager (update service): not rebuilt; registering checks nothing.
package com.pgyersdk.update;

public class PgyUpdateManager {
    public static class Builder {
        public void register() {
        }
    }
}
